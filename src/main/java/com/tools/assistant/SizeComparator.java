/*
 * Orders apps by size, largest first. Sizes 5 and 3 return -1, so the 5-byte app comes first;
 * comparing instead of subtracting avoids long-to-int overflow.
 */
package com.tools.assistant;

import java.util.Comparator;

final class SizeComparator implements Comparator {
	final UninstallAppAdapter owner;

	SizeComparator(UninstallAppAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final int compare(Object p1, Object p2) {
		AppInfoItem ai1 = (AppInfoItem) p1;
		AppInfoItem ai2 = (AppInfoItem) p2;
		if (ai1.size > ai2.size) {
			return -1;
		} else if (ai1.size < ai2.size) {
			return 1;
		} else {
			return 0;
		}
	}
}
