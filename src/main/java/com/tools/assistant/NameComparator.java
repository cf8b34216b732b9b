/*
 * Orders AppInfoItem entries by label: the labels are lower-cased, then compared with the default
 * locale's Collator. A null label throws, which sortBy catches.
 */
package com.tools.assistant;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator {
	final UninstallAppAdapter owner;

	NameComparator(UninstallAppAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final int compare(Object p1, Object p2) {
		AppInfoItem ai1 = (AppInfoItem) p1;
		AppInfoItem ai2 = (AppInfoItem) p2;
		return Collator.getInstance().compare(ai1.label.toLowerCase(), ai2.label.toLowerCase());
	}
}
