/*
 * Shows each installed app's cache use in a grid and frees cache through hidden PackageManager
 * methods reached by reflection. onCreateView builds the views and the empty item list.
 * onActivityCreated then calls startScan, which posts -11 to CacheHandler for the loading state
 * and starts CacheScanThread. computeCacheSizes requests every package's sizes and blocks until a
 * CacheSizeObserver releases its latch. freeStorage asks for a cache trim reported to
 * StorageFreeObserver, or posts -2 when nothing is cached; items, cacheSize and cacheCount are
 * shared with these helpers and with CacheHandler.
 */
package com.tools.assistant;

import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 缓存清理界面
 * 
 * 
 */
public final class CacheCleanerFragment extends Fragment {

	/**
	 * At most two decimals, with trailing zeros dropped, so 1.5 prints as "1.5" and 3.0 as "3".
	 */
	public static DecimalFormat sizeFormat = new DecimalFormat("#.##");
	public LinearLayout rootView;
	
	/**
	 * Filled during a scan and handed to the adapter by CacheHandler on -1.
	 */
	List items;
	PackageManager packageManager;
	CacheAdapter adapter;
	GridView gridView;
	FrameLayout frameLayout;
	TextView emptyTip;
	int itemSize;
	int itemPadding;
	LinearLayout.LayoutParams itemParams;
	Resources resources;
	LinearLayout progressBar;

	TextView waitText;
	/**
	 * Snapshot taken by CacheHandler on -2; while nonzero, the next -1 toasts the difference and
	 * resets both.
	 */
	long savedCacheSize = 0;
	int savedCacheCount = 0;
	Handler handler = new CacheHandler( this);

	/**
	 * Takes bytes and switches to MB only above 1024 KB: 3,145,728 gives 3072 KB, then "3 MB";
	 * 1,048,576 stays "1024 KB"; 512 gives "0.5 KB".
	 */
	public static String formatSize(double size) {
		size = size / 1024;
		String postFix = "KB";
		if (size > 1024) {
			size = size / 1024;
			postFix = "MB";
		}
		return sizeFormat.format(size) + " " + postFix;
	}

	int lastCount = 0;

	public long cacheSize = 0;
	public int cacheCount = 0;
	int freeSizeIndex = 0;

	// 获取缓存大小

	@SuppressWarnings("unchecked")
	public synchronized final void computeCacheSizes() {
		// synchronized keeps two scans from clearing and filling items at once; await blocks the
		// caller, so running this on the main thread would freeze the UI.
		try {
			items.clear();
			// Count of one that the loop never lowers: each CacheSizeObserver gets the latch and
			// the name of the list's final package.
			CountDownLatch countDownLatch = new CountDownLatch(1);
			Method mGetPackageSizeInfo = getActivity().getPackageManager()
					.getClass()
					.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			List<PackageInfo> packageInfos = packageManager
					.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES
							| PackageManager.GET_DISABLED_COMPONENTS);
			// An empty package list makes get(-1) throw; the catch prints it and returns without
			// waiting.
			String lastPackageName = packageInfos.get(packageInfos.size() - 1).packageName;
			for (PackageInfo packageInfo : packageInfos) {
				// 结果通过CacheSizeObserver回调
				mGetPackageSizeInfo.invoke(getActivity().getPackageManager(),
						packageInfo.packageName, new CacheSizeObserver(
								this, lastPackageName, countDownLatch));
			}
			countDownLatch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void freeStorage() {
		try {
			// Nothing cached: -2 snapshots a size of 0 and rescans, so no toast follows that scan.
			if (cacheSize == 0) {
				handler.sendEmptyMessage(-2);
			} else {
				 freeSizeIndex=0;
				StatFs stats = new StatFs(Environment.getDataDirectory()
						.getPath());
				long blockSize = (long) stats.getBlockSize();
				long blockCount = (long) stats.getBlockCount();
				// Data partition capacity in bytes, less one, computed in long.
				long totalSize = blockSize * blockCount-1;
				
				// Rising request sizes; 2147483647L is Integer.MAX_VALUE and the long products
				// give about 2 GB, 40 GB and 400 GB, before the partition size and Long.MAX_VALUE.
				final long[] freeSizes = { 2147483647L
						,2147483647L*20 , 2147483647L*200,totalSize, Long.MAX_VALUE};
				// 通过反射调用freeStorageAndNotify释放缓存
				Class[] cls = { long.class,  IPackageDataObserver.class };
				Method m = packageManager.getClass().getMethod(
						"freeStorageAndNotify", cls);
				m.setAccessible(true);

				Object[] param = new Object[2];
				param[0] = freeSizes[0];
				// The observer receives this same param array, the size table and the reflected
				// Method; only freeSizes[0] is requested from here, matching freeSizeIndex 0.
				param[1] = new StorageFreeObserver(this, param, freeSizes, m);
				m.invoke(packageManager, param);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(
				R.layout.cachecleaner_main, container, false);
		packageManager = getActivity().getPackageManager();
		final int maxWidth = 350;
		adapter = new CacheAdapter(this, getActivity());
		progressBar = (LinearLayout) rootView.findViewById(R.id.progressBar);
		gridView = (GridView) rootView.findViewById(R.id.list);

		frameLayout = (FrameLayout) rootView.findViewById(R.id.frameLayout);
		emptyTip = (TextView) rootView.findViewById(R.id.textView1);
		int numColumns ;
		// With activity_main present, columns fill two-thirds of the width at 320 dp each,
		// otherwise the full width at 350 dp; a 360 dp screen gives 240/320 = 0, raised to 1
		// below, or 360/350 = 1.
		if(getActivity().findViewById(R.id.activity_main)!=null){
			int screenWidth=MediaUtils.getScreenWidthDp(getActivity())*2/3;
			numColumns=screenWidth/320;
		}else{
			numColumns=MediaUtils.getScreenWidthDp(getActivity())/maxWidth;
		}
		
		if (numColumns <= 0)
			numColumns = 1;

		gridView.setNumColumns(numColumns);

		gridView.setAdapter(adapter);
		resources = getResources();
		waitText = (TextView) rootView.findViewById(R.id.wait);
		itemSize = resources.getDimensionPixelSize(R.dimen.size_38);
		itemPadding = resources.getDimensionPixelSize(R.dimen.size_6);
		itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		
		// Must exist before startScan, which onActivityCreated calls after this method returns.
		items = new ArrayList();
		
		gridView.setOnItemClickListener(new CacheItemClickListener(this));
		// CacheHandler enables or disables this button on -1, depending on whether items is empty.
		cleanButton = (Button) rootView.findViewById(R.id.button1);
		cleanButton.setOnClickListener(new CleanClickListener(this));
		((Button) rootView.findViewById(R.id.button2)).setOnClickListener(new RefreshClickListener(this));
		return rootView;
	}

	Button cleanButton;

	public final void startScan() {
		// Puts the screen into its loading state before the worker thread starts.
		handler.sendEmptyMessage(-11);
		CacheScanThread cacheScanThread = new CacheScanThread(
				this);
		cacheScanThread.start();

	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startScan();
	}
}
