package com.tools.assistant;

import android.content.pm.IPackageDataObserver;

import java.lang.reflect.Method;

final class CleanerStorageFreeObserver extends IPackageDataObserver.Stub
{
	
	final SystemCleanerController controller;
	private final Object[] args;
	private final long[] sizes;
	private final Method method;
	
	CleanerStorageFreeObserver(SystemCleanerController controller, Object[] obj, long[] sizes, Method freeStorageCache)
	{
		super();
		this.controller = controller;
		args = obj;
		this.sizes = sizes;
		method = freeStorageCache;
		
	}

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) 
	{
		// Each success requests the next size. freeSizeIndex on the controller is the index, so at
		// most sizes[1] to sizes[4] follow the first call. A failed callback ends the chain.
		if(succeeded)
		{
			controller.freeSizeIndex ++;
			if(controller.freeSizeIndex < 5)
			{
				args[0] = sizes[controller.freeSizeIndex];
				try {
					method.invoke(controller.packageManager, args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
