/*
 * Turns running processes into list rows. addProcess builds an AppProcess for a package, sets its
 * category and killable flag from the PackageUtils lists and the owner's show filters, and appends
 * it to owner.processes. sortProcesses then orders that list by the chosen key, refills the
 * adapter with service widgets and services moved to the end, and invalidates the view. getView
 * builds the row view for each position.
 */
package com.brarilor;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brarilor.tools.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ProcessAdapter extends ArrayAdapter<Object> {

	final ProcessListView owner;

	public ProcessAdapter(ProcessListView owner, Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.owner = owner;
	}

	/**
	 * sort 0 orders by name, 1 by CPU usage descending, 2 by memory pages descending. Any other value
	 * leaves comparator null. Collections.sort then uses natural ordering, which throws for
	 * AppProcess; the exception is swallowed, so the order is unchanged.
	 */
	public final void sortProcesses(int sort) {
		Comparator<Object> comparator = null;
		try {
			switch (sort) {
			case 0:
				comparator = new NameComparator(this);
				break;
			case 1:
				comparator = new CpuTimeComparator(this);
				break;
			case 2:
				comparator = new MemoryComparator(this);
				break;
			}
			Collections.sort(owner.processes, comparator);
		} catch (Exception e) {
		}
		// clear empties only the adapter's own rows; owner.processes keeps the sorted list, which
		// is added back below.
		clear();
		// services and visible widgets are moved to the end of the list
		List<AppProcess> ps = new ArrayList<AppProcess>(0);
		for (AppProcess process : (List<AppProcess>) owner.processes) {
			// Only above ECLAIR_MR1 are categories 22 and 30 held back; on older levels every row
			// keeps its sorted place. Example: sorted rows A (0), S (30), B (-1) are shown as A,
			// B, S.
			if ((process.category == 22 || process.category == 30)
					&& Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
				ps.add(process);
				continue;
			}
			add(process);
		}
		for (AppProcess process : ps)
			add(process);
		notifyDataSetInvalidated();
	}

	public final void addProcess(ActivityManager.RunningAppProcessInfo runningAppProcessInfo,
			String packageName) {
		// This app's own process is listed whatever the filters say, with category -1 and killable
		// false.
		if (packageName.equals(owner.activity.getPackageName())) {
			AppProcess myApp = new AppProcess(owner,
					runningAppProcessInfo, packageName);
			owner.processes.add(myApp);
		} else if (PackageUtils.widgetLabels.containsKey(packageName)) {
			if (owner.showWidget) {
				AppProcess widget = new AppProcess(
						owner, runningAppProcessInfo, packageName);
				// A widget running as a service is category 22, a pinned widget 23; both stay
				// non-killable. Any other widget is 20 and killable.
				if (runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					widget.category = 22;
				} else if (PackageUtils.pinnedWidgets
						.contains(packageName)) {
					widget.category = 23;
				} else {
					widget.category = 20;
					widget.killable = true;
				}
				// The label from widgetLabels replaces the one loaded from the package.
				widget.label = (String) PackageUtils.widgetLabels
						.get(packageName);
				owner.processes.add(widget);
			}
		} else if (PackageUtils.knownPackages
				.contains(packageName)) {
			// A launcher package becomes a category 10 row that is never killable, and is listed
			// only when showLauncher is set.
			if (PackageUtils.launcherPackages
					.contains(packageName)) {
				if (owner.showLauncher) {
					AppProcess widget = new AppProcess(owner,
							runningAppProcessInfo, packageName);
					widget.category = 10;
					owner.processes.add(widget);
				}
			} else {
				// Other known packages are filtered by importance: foreground and visible ones are
				// not listed, services only with showService, and background or empty ones always,
				// as killable rows with category -1.
				switch (runningAppProcessInfo.importance) {
				case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
					break;
				case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
					break;
				case RunningAppProcessInfo.IMPORTANCE_SERVICE:
					if (owner.showService) {
						AppProcess service = new AppProcess(owner,
								runningAppProcessInfo, packageName);
						service.category = 30;
						// Above ECLAIR_MR1 a service is not killable, and its kill action opens
						// the app details screen instead.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
							service.killable = false;
						else
							service.killable = true;
						owner.processes.add(service);
					}
					break;
				case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
				case RunningAppProcessInfo.IMPORTANCE_EMPTY:
					AppProcess empty = new AppProcess(owner,
							runningAppProcessInfo, packageName);
					empty.killable = true;
					owner.processes.add(empty);
					break;
				}
			}
		} else if (owner.showMain) {
			// A package in none of the lists becomes a category 0 row only when showMain is on,
			// and is not killable.
			AppProcess activity = new AppProcess(owner,
					runningAppProcessInfo, packageName);
			activity.category = 0;
			owner.processes.add(activity);
		}
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		// A new ProcessItemView is built on every call; convertView is not reused.
		final AppProcess process = (AppProcess) getItem(position);
		return new ProcessItemView(process, owner.activity);
	}
}
