/*
 * Orders entries by modification time, newest first; equal times compare as 0, so the sort keeps
 * their order.
 */
package com.tools.backup;

import java.util.Comparator;

final class TimeComparator implements Comparator
{
	final ItemAdapter adapter;
	
	TimeComparator(ItemAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final int compare(Object arg1, Object arg2)
	{
		AppItem lhs = (AppItem)arg1;
		AppItem rhs = (AppItem)arg2;
		return lhs.modifiedTime > rhs.modifiedTime ? -1
			: (lhs.modifiedTime < rhs.modifiedTime ? 1 : 0);
	}
}
