/*
 * Orders apps by APK modification time, newest first. Equal times compare as 0, and a zero time
 * left by a failed read sorts last.
 */
package com.tools.assistant;

import java.util.Comparator;

final class TimeComparator implements Comparator {
	final UninstallAppAdapter owner;

	TimeComparator(UninstallAppAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final int compare(Object p1, Object p2) {
		AppInfoItem ai1 = (AppInfoItem) p1;
		AppInfoItem ai2 = (AppInfoItem) p2;
		if (ai1.modifiedTime > ai2.modifiedTime) {
			return -1;
		} else if (ai1.modifiedTime < ai2.modifiedTime) {
			return 1;
		} else {
			return 0;
		}
	}
}
