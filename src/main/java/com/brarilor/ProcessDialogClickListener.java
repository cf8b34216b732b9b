/*
 * Carries out the choice picked in the long-press dialog for one process: 0 kills it, 1 adds it to
 * the ignore list, 2 uninstalls, 3 switches to it and 4 opens its app details. The which index
 * follows the order of the five labels that ProcessLongClickListener puts in the dialog's adapter.
 */
package com.brarilor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

final class ProcessDialogClickListener implements DialogInterface.OnClickListener {
	final ProcessLongClickListener owner;

	private final AppProcess process;
	private final int position;

	ProcessDialogClickListener(ProcessLongClickListener owner,
			AppProcess process, int position) {
		this.owner = owner;
		this.process = process;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Above ECLAIR_MR1, service widgets (22) and services (30) get the app details screen
			// instead of a kill; every other row is killed and its row removed from the adapter.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1
					&& (process.category == 22 || process.category == 30))
				SystemUtils.openAppDetails(owner.owner.activity,
						process.packageName);
			else {
				// killBackgroundProcesses exists only from API level 8, the level after
				// ECLAIR_MR1, so older systems get restartPackage alone.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
					owner.owner.activityManager
							.killBackgroundProcesses(process.packageName);
				owner.owner.activityManager.restartPackage(process.packageName);
				owner.owner.adapter.remove(process);
			}
			// For this app's own row the activity is finished first, then its own package is
			// killed.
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
			// Removes the row of the process the dialog opened on, wherever it has moved since.
			owner.owner.adapter.remove(process);
			owner.owner.adapter.notifyDataSetChanged();
			break;
		case 2:
			SystemUtils.uninstallApp(owner.owner.activity, process.packageName);
			break;
		case 3:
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
	}

}
