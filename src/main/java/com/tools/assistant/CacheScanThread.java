package com.tools.assistant;

/**
 * Counts the caches off the UI thread; message -1 then shows the list.
 */
final class CacheScanThread extends Thread {
	final CacheCleanerFragment fragment;

	CacheScanThread(CacheCleanerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.cacheSize = 0;
		fragment.cacheCount = 0;
		fragment.computeCacheSizes();
		fragment.handler.sendEmptyMessage(-1);
	}
}
