/*
 * Orders ProcessInfo entries by cpuUsage, highest first.
 */
package com.tools.assistant;

import java.util.Comparator;

final class CpuUsageComparator implements Comparator {
    final ProcessUsageFragment owner;
	CpuUsageComparator(final ProcessUsageFragment owner) {
    	this.owner = owner;
    }
	@Override
	public final int compare(Object lhs, Object rhs) {
		int cpu1 = ((ProcessInfo) lhs).cpuUsage;
		int cpu2 = ((ProcessInfo) rhs).cpuUsage;
		// Descending: for 300 against 120 it returns -1, so 300 sorts first.
		return cpu1 > cpu2 ? -1 : cpu1 == cpu2 ? 0 : 1;
	}
}
