package com.tools.assistant;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

/**
 * 单个包缓存大小的回调 for CacheCleanerFragment.computeCacheSizes. Apps with a cache are added to
 * the fragment's items and totals. The latch opens on the last package's stats, or on stats that
 * come back null: those carry no package name to match, and a platform that no longer reports sizes
 * answers every package that way.
 */
final class CacheSizeObserver extends IPackageStatsObserver.Stub {
	final CacheCleanerFragment fragment;
	private final String lastPackageName;
	private final CountDownLatch latch;

	CacheSizeObserver(CacheCleanerFragment fragment, String lastPackageName, CountDownLatch latch) {
		this.fragment = fragment;
		this.lastPackageName = lastPackageName;
		this.latch = latch;
	}

	@Override
	public void onGetStatsCompleted(PackageStats ps, boolean succeeded) {
		if (succeeded && ps != null && ps.cacheSize > 0) {
			fragment.items.add(new CacheItem(fragment, ps));
			fragment.cacheSize += ps.cacheSize;
			fragment.cacheCount++;
		}
		if (ps == null || lastPackageName.equals(ps.packageName))
			latch.countDown();
	}
}
