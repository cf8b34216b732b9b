/*
 * Orders entries by label, ignoring case, using the default locale's collator.
 */
package com.tools.backup;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator
{
	final ItemAdapter adapter;
	
	NameComparator(ItemAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final int compare(Object arg1, Object arg2)
	{
		AppItem lhs = (AppItem)arg1;
		AppItem rhs = (AppItem)arg2;
		// Lowercasing both labels first makes the comparison ignore case.
		return Collator.getInstance()
			.compare(lhs.label.toLowerCase(), rhs.label.toLowerCase());
	}
}
