/*
 * Manages apps that receive the boot-completed broadcast, split into user and system tabs of a
 * ViewPager. onStart() builds both grids, opens the "bootItem" preferences and fills resolveInfos
 * with receivers keyed by package name, then starts UserAppLoader. The system tab is loaded by
 * SystemAppLoader when it is selected. Both loaders show the progress layout through uiHandler
 * message 0 and hide it with message 1. The static notifyBootTime() reads the same preferences,
 * whose keys are the packages enabled for startup, to post a boot-time notification and stop those
 * packages.
 */
package com.tools.assistant;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brarilor.SartupManagerBootTip;
import com.brarilor.Tabs;
import com.brarilor.ToolsActivity;
import com.brarilor.tools.MediaUtils;
import com.brarilor.tools.PagerSlidingTabStrip;
import com.brarilor.tools.TabPagerAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import ikey.ayukyo.youhua.R;

public final class StartupManagerFragment extends Fragment {
	/**
	 * Maps each package name to its boot-receiver ResolveInfo, so a package with several receivers
	 * keeps the last one stored. It is shared by onStart() and both loader threads.
	 */
	Hashtable resolveInfos = new Hashtable();
	/**
	 * Set in onStart(). Each enabled package is a key with the value true.
	 */
	public SharedPreferences prefs;
	PackageManager packageManager;
	Comparator labelComparator = new LabelComparator(this);
	GridView userGrid;
	GridView systemGrid;
	int spacing;
	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	LinearLayout progressLayout;
	TabPagerAdapter pagerAdapter;
	int iconSize;
	int padding;
	Handler uiHandler = new TabVisibilityHandler(this);
	LinearLayout adLayout;
	/**
	 * This is static so the selected tab outlives the fragment instance. PageChangeListener writes
	 * it and onStart() restores it.
	 */
	static int currentPage = 0;
	LinearLayout.LayoutParams weightedParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
	LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	public LinearLayout rootView;

	/**
	 * 通知开机用户的引导提示-在该界面中创建了一个通知来提醒用户
	 * 
	 * @param context
	 * @param userTime
	 * @param systemTime
	 */
	@SuppressLint("NewApi")
	public static void notifyBootTime(Context context, int userTime,
			int systemTime) {
		// Mode 0 is Context.MODE_PRIVATE, and this is the same file onStart() opens into prefs.
		SharedPreferences mPrefs = context.getSharedPreferences("bootItem", 0);
		// 是否显示启动时间
		if (mPrefs.getBoolean("isShow", true)) {
			NotificationManager nManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// For example, userTime 75 and systemTime 50 give a total of 125, so the title ends in
			// " 02:05".
			String title = context.getString(R.string.boot_time)
					+ formatDuration(userTime + systemTime);

			String text = context.getString(R.string.boot_system_time)
					+ formatDuration(systemTime)
					+ context.getString(R.string.boot_user_time)
					+ formatDuration(userTime);

			// The "index" extra is what ToolsActivity receives when the notification is tapped.
			Intent intent = new Intent();
			intent.setClass(context, ToolsActivity.class);
			intent.putExtra("index", 8);

			PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);

			Notification n = new Notification(R.drawable.notification, title,
					System.currentTimeMillis());
			n.flags = Notification.FLAG_ONLY_ALERT_ONCE;

			n.setLatestEventInfo(context, title, text, pi);
			// onStart() cancels this same id, so opening the startup screen clears the
			// notification.
			nManager.notify(840113, n);
		}

		// 结束开机自启列表中的软件
		if (Build.VERSION.SDK_INT > 7) {
			ActivityManager aManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			Map bootItems = mPrefs.getAll();

			ArrayList servicePackages = new ArrayList();

			Iterator it = aManager.getRunningAppProcesses().iterator();

			while (true) {
				if (!it.hasNext())
					break;
				ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) it
						.next();
				String packageName = null;
				// Picks the package for a process. A single-package process uses that package.
				// Otherwise the first package whose name prefixes the process name wins, for
				// example "com.a" for process "com.a:remote" with packages {"com.b", "com.a"}. An
				// empty or unmatched list leaves null, and the process is skipped.
				if (process.pkgList.length != 1) {
					for (int i = 0; i < process.pkgList.length; i++) {
						if (!process.processName.startsWith(process.pkgList[i]))
							continue;
						packageName = process.pkgList[i];
						break;
					}
				} else {
					packageName = process.pkgList[0];
				}
				if (packageName == null)
					continue;
				// Only packages with a key in the preferences are acted on.
				if (!bootItems.containsKey(packageName))
					continue;
				// Processes that are not services are stopped here; services are
				// collected and shown in SartupManagerBootTip instead.
				if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					if (Build.VERSION.SDK_INT > 7)
						aManager.killBackgroundProcesses(packageName);
					aManager.restartPackage(packageName);
					continue;
				}

				servicePackages.add(packageName);
			}
			
			// The collected service packages are passed as a string list. NEW_TASK is needed
			// because the context here need not be an activity.
			if (servicePackages.size() > 0) {
				Intent tipIntent = new Intent(context,
						SartupManagerBootTip.class);
				tipIntent.putExtra("packageNameList", servicePackages);
				tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(tipIntent);
			}

		} else {

			ActivityManager aManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			Iterator packageNames = mPrefs.getAll().keySet().iterator();
			while (true) {
				if (!packageNames.hasNext())
					break;
				String packageName = (String) packageNames.next();
				if (Build.VERSION.SDK_INT > 7)
					aManager.killBackgroundProcesses(packageName);
				aManager.restartPackage(packageName);
			}
		}

	}

	/**
	 * A user app is one whose application flags have FLAG_SYSTEM clear.
	 */
	public static boolean isUserApp(ResolveInfo resolveInfo) {
		return (ApplicationInfo.FLAG_SYSTEM & resolveInfo.activityInfo.applicationInfo.flags) == 0;
	}

	/**
	 * Formats seconds as " MM:SS" with a leading space and two-digit fields. Minutes above 99
	 * print in full, so 6005 gives " 100:05" and 0 gives " 00:00".
	 */
	private static String formatDuration(int secs) {
		String str = " ";
		if (secs / 60 > 9)
			str = str + secs / 60 + ":";
		else if (secs / 60 == 0)
			str = str + "00:";
		else
			str = str + "0" + secs / 60 + ":";
		if (secs % 60 > 9)
			str = str + secs % 60;

		else if (secs % 60 == 0)
			str = str + "00";
		else
			str = str + "0" + secs % 60;
		return str;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		 // rootView must be set here because onStart() looks up the pager, tab strip and progress
		 // layout in it.
		 this.rootView = ((LinearLayout) inflater.inflate(
				R.layout.startupmanager_main, container, false));
		 return   this.rootView;
	}

	public final void loadSystemApps() {
		// Message 0 hides the pager behind the progress layout until SystemAppLoader sends 1. Each
		// call builds a new loader and adapter, so reselecting the tab reloads the list.
		this.uiHandler.sendEmptyMessage(0);
		new SystemAppLoader(this).start();
	}

	@Override
	public final void onStart() {
		super.onStart();
		Resources resources = getResources();
		this.spacing = resources.getDimensionPixelSize(R.dimen.size_1);
		this.viewPager = ((ViewPager) this.rootView.findViewById(R.id.pager));
		this.tabStrip = ((PagerSlidingTabStrip) this.rootView
				.findViewById(R.id.indicator));
		this.progressLayout = ((LinearLayout) this.rootView
				.findViewById(R.id.progressBar));

		int columns;
		this.userGrid = new GridView(getActivity());
		this.userGrid.setBackgroundResource(android.R.color.transparent);
		this.userGrid.setCacheColorHint(0);
		this.userGrid.setVerticalSpacing(this.spacing);
		this.userGrid.setHorizontalSpacing(this.spacing);
		// Integer column count from the screen width in dp. With activity_main present the grid
		// gets two thirds of the width at 320 dp per column, otherwise 350 dp per column. For
		// example, 1280 dp gives 2 or 3 columns, and a result of 0 becomes 1 below.
		if(getActivity().findViewById(R.id.activity_main) !=null){
			columns = MediaUtils.getScreenWidthDp(getActivity()) * 2 / 3 / 320;
		}
		else{
			columns = MediaUtils.getScreenWidthDp(getActivity()) / 350;
		}
		

		this.userGrid.setNumColumns(columns > 0 ? columns : 1);
		this.systemGrid = new GridView(getActivity());
		this.systemGrid.setBackgroundResource(android.R.color.transparent);
		this.systemGrid.setCacheColorHint(0);
		this.systemGrid.setVerticalSpacing(this.spacing);
		this.systemGrid.setHorizontalSpacing(this.spacing);
		this.systemGrid.setNumColumns(columns > 0 ? columns : 1);
		// Titles and pages match by index: page 0 is the user grid and page 1 the system grid,
		// which matches PageChangeListener's case 1.
		this.pagerAdapter = new TabPagerAdapter(new CharSequence[] {
				getString(R.string.user), getString(R.string.system) }, new View[] {
				this.userGrid, this.systemGrid });
		this.viewPager.setAdapter(this.pagerAdapter);
		this.tabStrip.setViewPager(this.viewPager);
		this.tabStrip.setOnPageChangeListener(new PageChangeListener(this));
		this.iconSize = getResources()
				.getDimensionPixelSize(R.dimen.size_38);
		this.padding = getResources().getDimensionPixelSize(R.dimen.size_6);
		// iconSize, padding, prefs and packageManager must be set before the loader starts,
		// because StartupEntry and the row views read them.
		this.prefs = getActivity().getSharedPreferences("bootItem", 0);
		this.packageManager = getActivity().getPackageManager();
		// UserAppLoader runs this query again. Because keys are package names, its pass replaces
		// entries rather than duplicating them.
		Iterator receivers = this.packageManager.queryBroadcastReceivers(
				new Intent(Intent.ACTION_BOOT_COMPLETED), 0).iterator();
		while (receivers.hasNext()) {
			ResolveInfo resolveInfo = (ResolveInfo) receivers.next();
			this.resolveInfos.put(resolveInfo.activityInfo.packageName,
					resolveInfo);
		}
		this.viewPager.setCurrentItem(currentPage);
		 
	        Tabs.styleTabStrip(this.tabStrip, resources);
	         
		
		
		((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(840113);
		
		this.adLayout =  (LinearLayout) this.rootView.findViewById(R.id.adLinearLayout);
		  
		// The progress layout is shown first, and the user-tab thread sends message 1 once its
		// adapter is ready.
		this.uiHandler.sendEmptyMessage(0);
		new UserAppLoader(this).start();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
