/*
 * Kills every killable row when its view is clicked, removing each from the adapter and noting
 * whether this app's own row was among them. This app's own package is killed last, after the
 * activity is finished, and any removal ends with owner.refresh(false).
 */
package com.brarilor;

import android.os.Build;
import android.view.View;

final class KillAllClickListener implements View.OnClickListener {

	final ProcessListView owner;

	KillAllClickListener(ProcessListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		boolean hasActivity = false;
		boolean hasRemoved = false;
		// Walking from the last index down keeps the indices still to visit valid while
		// adapter.remove shrinks the list.
		for (int i = owner.adapter.getCount() - 1; i >= 0; i--) {
			AppProcess process = (AppProcess) owner.adapter.getItem(i);
			if (process.killable)
				if (process.packageName.equals(owner.activity.getPackageName())) {
					hasActivity = true;
				} else {
					System.out.println(Build.VERSION.SDK_INT);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
						owner.activityManager
								.killBackgroundProcesses(process.packageName);
					owner.activityManager.restartPackage(process.packageName);
					owner.adapter.remove(process);
					hasRemoved = true;
				}
		}
		if (hasActivity) {
			owner.activity.finish();
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
				owner.activityManager
						.killBackgroundProcesses(owner.activity
								.getPackageName());
			owner.activityManager.restartPackage(owner.activity
					.getPackageName());
			hasRemoved = true;
		}
		if (hasRemoved)
			owner.refresh(false);
	}
}
