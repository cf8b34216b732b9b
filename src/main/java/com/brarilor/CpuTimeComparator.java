package com.brarilor;

import java.util.Comparator;

final class CpuTimeComparator implements Comparator<Object> {

	final ProcessAdapter owner;

	CpuTimeComparator(ProcessAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		AppProcess p1 = (AppProcess) obj1;
		AppProcess p2 = (AppProcess) obj2;
		// Larger cpuUsage first. Ties return 0 and keep their earlier order.
		return p1.cpuUsage > p2.cpuUsage ? -1 : (p1.cpuUsage < p2.cpuUsage ? 1
				: 0);
	}
}
