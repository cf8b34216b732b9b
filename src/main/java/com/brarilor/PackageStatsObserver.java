package com.brarilor;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

/**
 * Callback for one package's size query. It adds qualifying cache sizes to the receiver's totals
 * and releases the latch when the reply for its own package arrives.
 */
final class PackageStatsObserver extends IPackageStatsObserver.Stub {
	private final String packageName;
	private final CountDownLatch latch;
	final AlarmReceiver receiver;

	PackageStatsObserver(AlarmReceiver receiver, String packageName, CountDownLatch latch) {
		this.receiver = receiver;
		this.packageName = packageName;
		this.latch = latch;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		// Only caches larger than 12288 bytes (12 KiB) are counted. The > 0 test is already
		// implied by the second test.
		if (succeeded && pStats != null && pStats.cacheSize > 0L && pStats.cacheSize > 12288L) {
			receiver.cacheCount++;
			receiver.totalCacheSize += pStats.cacheSize;
		}
		// Counts down for the package this observer was created for, or for stats that come back
		// null and so carry no name to match.
		if (pStats == null || packageName.equals(pStats.packageName))
			latch.countDown();
	}
}
