/*
 * Orders entries by file size, largest first; equal sizes compare as 0.
 */
package com.tools.backup;

import java.util.Comparator;

final class SizeComparator implements Comparator
{
	final ItemAdapter adapter;
	
	SizeComparator(ItemAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final int compare(Object arg1, Object arg2)
	{
		AppItem lhs = (AppItem)arg1;
		AppItem rhs = (AppItem)arg2;
		return lhs.size > rhs.size ? -1
			: (lhs.size < rhs.size ? 1 : 0);
	}
}
