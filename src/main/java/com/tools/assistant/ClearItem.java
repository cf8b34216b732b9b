/*
 * Holds one category row: its icon and label resources, plus the files found for it, their count
 * and their summed byte size.
 */
package com.tools.assistant;

import java.util.List;

public final class ClearItem
{
	int iconRes;
	int labelRes;
	List files;
	int fileCount;
	long totalSize;
	final FileClearPanel owner;

	public ClearItem(FileClearPanel owner, int iconRes, int labelRes)
	{
		this.owner = owner;
		this.iconRes = iconRes;
		this.labelRes = labelRes;
	}
}
