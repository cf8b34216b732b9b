/*
 * Holds one running process as a list row: its package, label, importance, pid, CPU and memory
 * figures, plus the category and killable flag that ProcessAdapter.addProcess sets after
 * construction. The constructor copies importance and pid from the RunningAppProcessInfo, loads
 * the label through the owner's PackageManager, and reads CPU time and memory pages for that pid.
 */
package com.brarilor;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

public final class AppProcess {
	final ProcessListView owner;

	String packageName;
	String label;
	Drawable icon;
	String summary;
	CheckBox checkBox;
	int importance;
	int pid;
	int cpuUsage;
	int memoryPages;

	/**
	 * Set by ProcessAdapter after construction. The -1 from the constructor stays for this app's
	 * own row and for background or empty processes. killable starts false.
	 */
	int category;
	boolean killable;
	ApplicationInfo appInfo;

	public AppProcess(ProcessListView owner,
			ActivityManager.RunningAppProcessInfo runningAppProcessInfo,
			String process) {
		this.owner = owner;
		category = -1;
		packageName = process;
		importance = runningAppProcessInfo.importance;
		pid = runningAppProcessInfo.pid;
		try {
			appInfo = owner.packageManager.getApplicationInfo(process, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			// A process of no installed package is listed under its own name, with the default icon.
			appInfo = new ApplicationInfo();
			appInfo.packageName = process;
		}
		label = appInfo.loadLabel(owner.packageManager).toString();
		if (label == null)
			label = "Unkown";
		String pack = process == null ? "Unkown" : process;
		cpuUsage = owner.readCpuTime(pid);
		memoryPages = ProcessListView.readMemoryPages(pid);
		// this app's own figures are halved when they are large
		if (pack.equals(owner.activity.getPackageName())) {
			// Example: a cpuUsage of 1000 becomes 500 while 600 stays 600, and 7000 memory pages
			// become 3500.
			if (cpuUsage > 600)
				cpuUsage /= 2;
			if (memoryPages > 6000)
				memoryPages /= 2;
		}
	}
}
