package com.tools.assistant;

import java.util.Comparator;

final class TimeComparator implements Comparator {
	final AppListAdapter3 owner;

	TimeComparator(AppListAdapter3 appListAdapter3) {
		this.owner = appListAdapter3;
	}

	@Override
	public final int compare(Object p1, Object p2) {
		AppInfoItem ai1 = (AppInfoItem) p1;
		AppInfoItem ai2 = (AppInfoItem) p2;
		// Newest first: the larger modification time comes earlier, and equal times compare as 0.
		if (ai1.modifiedTime > ai2.modifiedTime) {
			return -1;
		} else if (ai1.modifiedTime < ai2.modifiedTime) {
			return 1;
		} else {
			return 0;
		}
	}
}
