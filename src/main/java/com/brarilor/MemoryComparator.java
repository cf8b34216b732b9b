/*
 * Orders AppProcess rows by memoryPages, largest first; equal counts compare as 0, so the stable
 * Collections.sort keeps their earlier order.
 */
package com.brarilor;

import java.util.Comparator;

final class MemoryComparator implements Comparator<Object> {

	final ProcessAdapter owner;

	MemoryComparator(ProcessAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		AppProcess p1 = (AppProcess) obj1;
		AppProcess p2 = (AppProcess) obj2;
		return p1.memoryPages > p2.memoryPages ? -1 : (p1.memoryPages < p2.memoryPages ? 1 : 0);
	}
}
