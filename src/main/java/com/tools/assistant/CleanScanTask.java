package com.tools.assistant;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Scans the clean page's items: 0 app caches (CacheStatsObserver), 1 thumbnails, 2 LOST.DIR, then a
 * walk of external storage for 3 temp, 4 log, 5 empty-directory and 6 empty-file entries. The
 * parameter is the depth of that walk: "6" normally, Integer.MAX_VALUE for a full scan. CleanThread
 * starts it from a worker thread, so views are only touched in onProgressUpdate and through the
 * controller's handler.
 */
final class CleanScanTask extends AsyncTask<String, Integer, Void>
{
	final SystemCleanerController controller;
	CountDownLatch latch;
	int progress = 0;
	
	CleanScanTask(SystemCleanerController controller)
	{
		super();
		this.controller = controller;
	}
	
	/**
	 * publishProgress is protected; CacheStatsObserver publishes through this.
	 */
	final void publish(int value)
	{
		publishProgress(value);
	}
	
	@Override
	protected final Void doInBackground(String... params)
	{
		int depth = Integer.parseInt(params[0]);
		controller.active = true;
		
		for(CleanItem item : controller.items)
		{
			item.fileCount = 0;
			item.totalSize = 0L;
			item.files.clear();
		}
		
		// 应用缓存: the observers add to items[0]; the latch opens with the last package's stats.
		try
		{
			Method getPackageSizeInfo = controller.packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			List<PackageInfo> packages = controller.packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
			String lastPackage = packages.get(packages.size() - 1).packageName;
			latch = new CountDownLatch(1);
			
			for(PackageInfo info : packages)
				getPackageSizeInfo.invoke(controller.packageManager, info.packageName, new CacheStatsObserver(this, lastPackage));
			
			latch.await();
		}
		catch(Exception e)
		{
		}
		
		File root = Environment.getExternalStorageDirectory();
		controller.collectThumbnails(new File(root, "DCIM/.thumbnails"));
		controller.collectNumericFiles(new File(root, "LOST.DIR"));
		walk(root, depth);
		
		return null;
	}
	
	/**
	 * Lists dir and sorts its entries into items 3 to 6, going depth levels down. Stops when the
	 * page is left (controller.active).
	 */
	private void walk(File dir, int depth)
	{
		File[] children = dir.listFiles();
		
		if(children == null || !controller.active)
			return;
		
		publishProgress(progress++);
		
		for(File child : children)
		{
			if(child.isDirectory())
			{
				String[] names = child.list();
				if(names != null && names.length == 0)
					add(5, child);
				else if(depth > 1)
					walk(child, depth - 1);
			}
			else
			{
				String name = child.getName().toLowerCase();
				if(name.endsWith(".tmp") || name.endsWith(".temp"))
					add(3, child);
				else if(name.endsWith(".log"))
					add(4, child);
				else if(child.length() == 0L)
					add(6, child);
			}
		}
	}
	
	private void add(int index, File file)
	{
		controller.items[index].fileCount ++;
		// An empty directory frees no file bytes, so it counts 0 like an empty file.
		controller.items[index].totalSize += file.isDirectory() ? 0L : file.length();
		controller.items[index].files.add(file);
	}
	
	@Override
	protected final void onProgressUpdate(Integer... values)
	{
		controller.emptyText.setText("(" + progress + ") " + controller.waitText);
		controller.adapter.notifyDataSetChanged();
	}
	
	@Override
	protected final void onPostExecute(Void result)
	{
		controller.handler.sendEmptyMessage(1);
	}
}
