/*
 * Carries out the choice picked in the popup menu for one process, matching on the item id set by
 * ProcessLongClickListener: 0 kills, 1 ignores, 2 uninstalls, 3 switches to the app and 4 opens
 * app details. Each id acts as the same index does in ProcessDialogClickListener. Every click
 * returns true, marking the item as handled.
 */
package com.brarilor;

import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

final class ProcessMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	final ProcessLongClickListener owner;

	private final AppProcess process;
	private final int position;

	ProcessMenuClickListener(ProcessLongClickListener owner,
			AppProcess process, int position) {
		this.owner = owner;
		this.process = process;
		this.position = position;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Above ECLAIR_MR1, service widgets (22) and services (30) are sent to the app details
			// screen instead of being killed.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
					&& (process.category == 22 || process.category == 30))
				SystemUtils.openAppDetails(owner.owner.activity,
						process.packageName);
			else {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
					owner.owner.activityManager
							.killBackgroundProcesses(process.packageName);
				owner.owner.activityManager.restartPackage(process.packageName);
				// Only the adapter row goes here; owner.processes is cleared and rebuilt by
				// ProcessLoadThread on the next load.
				owner.owner.adapter.remove(process);
			}
			// For this app's own row the activity is finished before its own package is killed.
			if (process.packageName.equals(owner.owner.activity
					.getPackageName())) {
				owner.owner.activity.finish();
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
					owner.owner.activityManager
							.killBackgroundProcesses(owner.owner.activity
									.getPackageName());
				owner.owner.activityManager.restartPackage(owner.owner.activity
						.getPackageName());
			}
			break;
		case 1:
			IgnoreActivity.addIgnored(owner.owner.activity, process.label,
					process.packageName);
			// Removes the row of the process the menu opened on, wherever it has moved since.
			owner.owner.adapter.remove(process);
			owner.owner.adapter.notifyDataSetChanged();
			break;
		case 2:
			// Uninstall is handed to SystemUtils; the row stays until the list is next loaded.
			SystemUtils.uninstallApp(owner.owner.activity, process.packageName);
			break;
		case 3:
			// Switching to this app itself does nothing. A missing launch intent, or any
			// exception, shows the switchto_fail toast.
			if (!process.packageName.equals(owner.owner.activity
					.getPackageName()))
				try {
					Intent intent = owner.owner.packageManager
							.getLaunchIntentForPackage(process.packageName);
					if (intent != null)
						owner.owner.activity.startActivity(intent);
					else
						Toast.makeText(
								owner.owner.activity,
								owner.owner.activity
										.getString(ikey.ayukyo.youhua.R.string.switchto_fail),
								Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(
							owner.owner.activity,
							owner.owner.activity
									.getString(ikey.ayukyo.youhua.R.string.switchto_fail),
							Toast.LENGTH_SHORT).show();
				}
			break;
		case 4:
			SystemUtils.openAppDetails(owner.owner.activity,
					process.packageName);
			break;
		}
		return true;
	}
}
