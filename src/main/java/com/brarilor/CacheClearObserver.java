package com.brarilor;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * 
 * When a call succeeds, invoke the method again with the next value, up to five times.
 */
final class CacheClearObserver extends IPackageDataObserver.Stub {

	/**
	 * The alarm receiver.
	 */
	final AlarmReceiver receiver;

	/**
	 * Params passed to the method.
	 */
	private final Object[] args;
	
	/**
	 * Values passed in turn as the first argument.
	 */
	private final long[] sizes;
	
	/**
	 * Method invoked reflectively on the package manager.
	 */
	private final Method method;
	
	/**
	 * Package manager.
	 */
	private final PackageManager packageManager;
	
	
	
	/**
	 * The constructor.
	 */
	CacheClearObserver(final AlarmReceiver receiver, final Object[] args, 
			final long[] sizes, final Method method, final PackageManager packageManager) {
		this.receiver = receiver;
		this.args = args;
		this.sizes = sizes;
		this.method = method;
		this.packageManager = packageManager;
	}
	
	
	/**
	 * Each success bumps the shared receiver.index and invokes again with the next size, so
	 * indexes 1 to 4 are read from sizes. A failed call, or index reaching 5, ends the chain.
	 * args[0] is overwritten in place.
	 */
	@Override
	public final void onRemoveCompleted(final String pkgName, 
			final boolean succeeded) {
		if(succeeded) {
			++ receiver.index;
			if(receiver.index < 5) {
				args[0] = sizes[receiver.index];
				try {
					method.invoke(packageManager, args);
				}
				catch(final Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
