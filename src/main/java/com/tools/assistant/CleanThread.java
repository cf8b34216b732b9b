/*
 * Background worker behind the clean button. It walks every adapter row and, for each checked
 * item, runs the action tied to that row's position. Position 0 asks the package manager, through
 * reflection, to free cache storage. Positions 1 to 6 delete the files found by the last scan, 7
 * and 8 clear browser history and the clipboard, and 9 to 12 clear search suggestions for fixed
 * provider authorities. Afterwards it posts message 0 to the controller's handler and starts a new
 * scan with "6".
 */
package com.tools.assistant;

import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.StatFs;

import java.lang.reflect.Method;

final class CleanThread extends Thread
{
	final SystemCleanClickListener clickListener;
	
	CleanThread(SystemCleanClickListener cleanlistener)
	{
		super();
		clickListener = cleanlistener;
	}
	
	@Override
	public final void run()
	{
		// The switch relies on row order matching the controller's items array; reordering that
		// array changes which action runs.
		for(int i = 0; i < clickListener.controller.adapter.getCount(); i++)
		{
			CleanItem item = (CleanItem)clickListener.controller.adapter.getItem(i);
			if(item.checked)
			{
				switch(i)
				{
					case 0:
						SystemCleanerController controller = clickListener.controller;
						try
						{
							// Skipped when the cache item's totalSize is zero.
							if(controller.items[0].totalSize != 0L)
							{
								StatFs dataStats = new StatFs(Environment.getDataDirectory().getPath());
								// Total bytes of the data partition minus one, multiplied as longs
								// so the product cannot overflow an int. For example, 4096-byte
								// blocks times 1,000,000 blocks gives 4,095,999,999.
								long size = (long)dataStats.getBlockSize() * (long)dataStats.getBlockCount() - 1L;
								// Requested sizes grow: 2147483647, then 20 and 200 times that,
								// the data partition size minus one, then Long.MAX_VALUE.
								// CleanerStorageFreeObserver moves to the next size after each success.
								long sizes[] = new long[] {
										2147483647L, 2147483647L * 20L, 
										2147483647L * 200L, size, Long.MAX_VALUE
								};
								Class parameterTypes[] = {Long.TYPE,
										android.content.pm.IPackageDataObserver.class};
								// getMethod finds only public methods. Any failure in this block,
								// including a missing method, is swallowed so the remaining items
								// are still cleaned.
								Method freeStorageCache = controller.packageManager.getClass().getMethod("freeStorageAndNotify", parameterTypes);
								freeStorageCache.setAccessible(true);
								Object args[] = new Object[2];
								args[0]=sizes[0];
								// Reset before the first call because the observer advances this
								// shared counter on each success.
								controller.freeSizeIndex = 0;
								CleanerStorageFreeObserver observer = new CleanerStorageFreeObserver(controller, args, sizes, freeStorageCache);
								// The observer shares this args array and rewrites args[0] for
								// each follow-up request.
								args[1] = observer;
								freeStorageCache.invoke(controller.packageManager, args);
							}
						}
						catch (Exception e)
						{
						}
						
						break;
						
					case 1:
						item.deleteFiles();
						break;
						
					case 2:
						item.deleteFiles();
						break;
						
					case 3:
						item.deleteFiles();
						break;
						
					case 4:
						item.deleteFiles();
						break;
						
					case 5:
						item.deleteFiles();
						break;
						
					case 6:
						item.deleteFiles();
						break;
						
					case 7:
						clickListener.controller.clearBrowserHistory();
						break;
						
					case 8:
						clickListener.controller.clearClipboard();
						break;
						
					case 9:
						clickListener.controller.clearSearchHistory("com.android.vending.SuggestionsProvider");
						break;
						
					case 10:
						clickListener.controller.clearSearchHistory("com.google.android.gmail.SuggestionProvider");
						break;
						
					case 11:
						clickListener.controller.clearSearchHistory("com.google.earth.SuggestionProvider");
						break;
						
					case 12:
						clickListener.controller.clearSearchHistory("com.google.android.maps.SearchHistoryProvider");
						break;
				}
			}
		}
		
		clickListener.controller.handler.sendEmptyMessage(0);
		(new CleanScanTask(clickListener.controller)).execute(new String[] {String.valueOf("6")});
		
	}

}
