package com.tools.assistant;

import android.content.pm.IPackageDataObserver;

import java.lang.reflect.Method;

/**
 * Chains freeStorageAndNotify for CacheCleanerFragment.freeStorage: each success asks for the next,
 * larger size; after the last size, or on a failure, message -2 saves the totals and rescans.
 */
final class StorageFreeObserver extends IPackageDataObserver.Stub {
	final CacheCleanerFragment fragment;
	private final Object[] args;
	private final long[] sizes;
	private final Method method;

	StorageFreeObserver(CacheCleanerFragment fragment, Object[] args, long[] sizes, Method freeStorage) {
		this.fragment = fragment;
		this.args = args;
		this.sizes = sizes;
		this.method = freeStorage;
	}

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
		fragment.freeSizeIndex++;
		if (succeeded && fragment.freeSizeIndex < sizes.length) {
			args[0] = sizes[fragment.freeSizeIndex];
			try {
				method.invoke(fragment.packageManager, args);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		fragment.handler.sendEmptyMessage(-2);
	}
}
