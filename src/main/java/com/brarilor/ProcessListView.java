package com.brarilor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessListView {
	public static SharedPreferences prefs;

	Activity activity;
	Resources resources;
	ProcessAdapter adapter;
	ActivityManager activityManager;
	PackageManager packageManager;

	int cellHeight;
	int cellWidth;
	String cpuLabel;
	String memLabel;
	int gap;

	boolean showWidget;
	boolean showMain;
	double totalCpuTime;
	boolean showService;
	boolean showLauncher;
	GridView gridView;
	LinearLayout progressBar;
	Handler refreshHandler;
	LinearLayout container;

	boolean idle = true;
	boolean ready = true;

	List processes = new ArrayList();
	List visibleProcesses = new ArrayList();

	public ProcessListView(Activity activity, LinearLayout container) {
		this.activity = activity;
		resources = activity.getResources();
		this.container = container;
		// The field is static, so each new instance replaces the preferences every other holder
		// sees.
		prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		activityManager = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
		packageManager = activity.getPackageManager();
		adapter = new ProcessAdapter(this, activity);
		// idle starts true, so this call always starts a load thread from the constructor.
		refresh(true);
	}

	/** /proc/<pid>/statm counts memory pages of this many kB. */
	public static final int PAGE_SIZE_KB = 4;

	// Second column of /proc/<pid>/statm, the resident size in pages; 0 when it cannot be read
	public static int readMemoryPages(int pid) {
		FileReader fileReader = null;
		BufferedReader reader = null;
		int num = 0;
		try {
			fileReader = new FileReader("/proc/" + pid + "/statm");
			reader = new BufferedReader(fileReader);
			// The line is split on whitespace and index 1 is taken. A missing file, a short line
			// or a bad number all end in the catch and give 0.
			num = Integer.parseInt(reader.readLine().split("\\s+")[1]);
			fileReader.close();
			reader.close();
			return num;
		} catch (Exception e) {
			// A failed read still closes the file.
			try {
				if (reader != null)
					reader.close();
			} catch (Exception ignored) {
			}
		}
		return num;
	}

	@SuppressLint("NewApi")
	public final void initViews() {
		int padding = resources.getDimensionPixelSize(R.dimen.size_2);
		TextView title = new TextView(activity);
		title.setBackgroundResource(R.drawable.tipColor);
		title.setPadding(padding, 0, padding, 0);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title.setGravity(Gravity.CENTER);
		title.setText(Html.fromHtml(
				"<font color=#888888>"+activity.getString(R.string.process_main)+"</font>"
						+ "   <font color=#ffffff>"+activity.getString(R.string.process_laugcher)+"</font>"
						+ "   <font color=#03e7e7>"+activity.getString(R.string.process_widget)+"</font>"
						+ "   <font color=#ff00ff>"+activity.getString(R.string.process_service)+"</font>"
						+ "   <font color=#00ff00>"+activity.getString(R.string.systeminfo_other)+"</font> "));
		// The title goes in at index 0, which pushes the existing content down to index 1; the
		// next line depends on that.
		container.addView(title, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The container must already hold a child that contains both progressBar and gridView.
		View content = container.getChildAt(1);
		progressBar = ((LinearLayout) content.findViewById(R.id.progressBar));
		gridView = ((GridView) content.findViewById(R.id.gridView));
		cellHeight = (int) resources.getDimension(R.dimen.size_5);
		cellWidth = resources.getDimensionPixelSize(R.dimen.size_38);
		gap = resources.getDimensionPixelSize(R.dimen.size_3) * 2;
		cpuLabel = new StringBuilder(String.valueOf(resources.getString(R.string.process_cpu)))
				.append(" ").toString();
		memLabel = new StringBuilder(String.valueOf(resources.getString(R.string.process_mem)))
				.append(" ").toString();
		if (activity.findViewById(R.id.activity_main) != null) {
			// Two thirds of the screen width, one column per 320 dp, and at least 1. For example,
			// 960 dp gives 640 / 320 = 2 columns.
			int columns = (MediaUtils.getScreenWidthDp(activity) * 2 / 3) / 320;
			if (columns > 0) {
				gridView.setNumColumns(columns);
			} else {
				gridView.setNumColumns(1);
			}
		} else {
			// One column per 350 dp, and at least 1. For example, 700 dp gives 2 columns, and 300
			// dp gives 0, which falls back to 1.
			int columns = MediaUtils.getScreenWidthDp(activity) / 350;
			if (columns > 0) {
				gridView.setNumColumns(columns);
			} else {
				gridView.setNumColumns(1);
			}
		}
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ProcessItemClickListener(this));
		gridView.setOnItemLongClickListener(new ProcessLongClickListener(this));
		((Button) Tabs.processPanel.findViewById(R.id.button01)).setOnClickListener(new KillAllClickListener(this));
		((Button) Tabs.processPanel.findViewById(R.id.button02)).setOnClickListener(new RefreshClickListener(this));
		((Button) Tabs.processPanel.findViewById(R.id.button3)).setOnClickListener(new SortClickListener(this));
		// Message 5 is sent only when ready is false on entry, and ready is then set again, so it
		// goes out at most once per reset. The load thread checks the handler under the same lock.
		synchronized (this) {
			refreshHandler = new RefreshHandler(this);
			if (ready) {
				return;
			}
			refreshHandler.sendEmptyMessage(5);
			ready = true;
		}
		return;
	}

	public final void refresh(boolean flag) {
		// A load starts only when flag matches idle. While idle is true, refresh(true) starts a
		// thread and refresh(false) does nothing.
		if (idle == flag) {
			idle = true;
			new ProcessLoadThread(this).start();
		}
	}

	// Sum of utime, stime, cutime and cstime from /proc/<pid>/stat, scaled by the time since process start
	public final int readCpuTime(int pid) {
		FileReader fileReader = null;
		BufferedReader reader = null;
		String[] fields = null;
		int num = 0;
		try {
			fileReader = new FileReader("/proc/" + pid + "/stat");
			reader = new BufferedReader(fileReader);
			fields = reader.readLine().trim().split("\\s+");
			// Fields 14–17 of stat (index 13–16) are the busy ticks and index 21 is the start
			// time. Both are multiplied by 10 so they share totalCpuTime's scale. The extra 100 *
			// 100 gives hundredths of a percent: 50 ticks against a temp of 100000 gives 50, that
			// is 0.50%.
			double temp = totalCpuTime - Long.parseLong(fields[21]) * 10L;
			num = (int) ((Long.parseLong(fields[13]) + Long.parseLong(fields[14])
					+ Long.parseLong(fields[15]) + Long.parseLong(fields[16])) * 10
					* 100 * 100 / temp);
			reader.close();
			fileReader.close();
			return num;
		} catch (Exception e) {
			// A failed read still closes the file.
			try {
				if (reader != null)
					reader.close();
			} catch (Exception ignored) {
			}
		}
		return num;
	}

	public final List collectProcesses() {
		// Emptied first so repeated calls don't pile up. This method adds nothing to it itself.
		visibleProcesses.clear();
		List ignoredPackages = IgnoreActivity.getIgnoredPackages(activity);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager
				.getRunningAppProcesses();
		List pkgNameList = new ArrayList();
		Iterator iterator = runningProcesses.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator
					.next();
			// When a process lists several packages, the first one that prefixes the process name
			// is the one listed, checked against the ignore list and duplicates.
			if (processInfo.pkgList.length != 1) {
				for (int n = 0; n < processInfo.pkgList.length; n++) {
					if (processInfo.processName
							.startsWith(processInfo.pkgList[n])) {
						if (ignoredPackages.contains(processInfo.pkgList[n])) {
							break;
						}
						// Only the first running process seen for each package gets an entry.
						if (pkgNameList.contains(processInfo.pkgList[n])) {
							break;
						}
						adapter.addProcess(processInfo,
								processInfo.pkgList[n]);
						pkgNameList.add(processInfo.pkgList[n]);
						break;
					}
				}
			} else {
				if (ignoredPackages.contains(processInfo.pkgList[0])) {
					continue;
				}
				if (pkgNameList.contains(processInfo.pkgList[0])) {
					continue;
				}
				adapter.addProcess(processInfo,
						processInfo.pkgList[0]);
				pkgNameList.add(processInfo.pkgList[0]);
			}
		}
		return visibleProcesses;
	}
}
