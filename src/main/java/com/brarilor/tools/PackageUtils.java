package com.brarilor.tools;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The package lists that decide which running processes may be killed (SystemMonitorPanel) and
 * how the process list classes them (ProcessAdapter). loadInstalledPackages fills them and may be
 * called again at any time: each call builds fresh lists from the installed packages.
 */
public final class PackageUtils {
	/** Packages that provide app widgets, with their application label. */
	public static Map<String, String> widgetLabels = new HashMap<String, String>();
	/** Widget packages that are system apps; they are never killed. */
	public static Set<String> pinnedWidgets = new HashSet<String>();
	/** Installed user apps (not system apps); only these are killed, outside the widgets. */
	public static Set<String> knownPackages = new HashSet<String>();
	/** Home screen apps; they are never killed. */
	public static Set<String> launcherPackages = new HashSet<String>();

	public static void loadInstalledPackages(final PackageManager pm) {
		Map<String, String> widgets = new HashMap<String, String>();
		Set<String> pinned = new HashSet<String>();
		for (ResolveInfo ri : pm.queryBroadcastReceivers(
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), 0)) {
			ApplicationInfo app = ri.activityInfo.applicationInfo;
			widgets.put(app.packageName, app.loadLabel(pm).toString());
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				pinned.add(app.packageName);
			}
		}
		Set<String> known = new HashSet<String>();
		for (ApplicationInfo app : pm.getInstalledApplications(0)) {
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				known.add(app.packageName);
			}
		}
		Set<String> launchers = new HashSet<String>();
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo ri : pm.queryIntentActivities(home, 0)) {
			launchers.add(ri.activityInfo.packageName);
		}
		widgetLabels = widgets;
		pinnedWidgets = pinned;
		knownPackages = known;
		launcherPackages = launchers;
	}
}
