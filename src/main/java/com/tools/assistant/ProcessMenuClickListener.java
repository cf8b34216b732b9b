/*
 * Carries out the action chosen in a process row's popup menu, reaching the fragment through
 * ProcessItemClickListener and ProcessUsageHandler (parent.parent.owner). Ids 0 to 3 match the
 * items added in ProcessItemClickListener: kill, switch to, uninstall and details. It always
 * returns true, which marks the click as handled.
 */
package com.tools.assistant;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

final class ProcessMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	final ProcessItemClickListener parent;
	private final ProcessInfo process;
    ProcessMenuClickListener(final ProcessItemClickListener parent, ProcessInfo process) {
    	this.parent = parent;
    	this.process = process;
    }
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // For a service on SDK levels above 7, the details screen opens instead and
                // the row stays listed.
                if (Build.VERSION.SDK_INT > 7 && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    SystemUtils.openAppDetails(parent.parent.owner.getActivity(), process.packageName);
                } else {
                    // Asks the ActivityManager to restart the package, then removes the row from
                    // the adapter without reloading the list.
                    parent.parent.owner.activityManager.restartPackage(process.packageName);
                    parent.parent.owner.adapter.remove(process);
                }
                break;
            case 1:
                // Choosing "switch to" on this app's own process does nothing.
                if (!process.packageName.equals(parent.parent.owner.getActivity().getPackageName())) {
                    try {
                        Intent intent = parent.parent.owner.packageManager.getLaunchIntentForPackage(process.packageName);
                        // A package with no launch intent is skipped without a message; only an
                        // exception while starting it shows the failure toast.
                        if (intent != null) parent.parent.owner.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(parent.parent.owner.getActivity(), parent.parent.owner.getString(R.string.switchto_fail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // Uninstall and details both pass the package name to SystemUtils helpers,
                // together with the fragment's activity.
                SystemUtils.uninstallApp(parent.parent.owner.getActivity(), process.packageName);
                break;
            case 3:
                SystemUtils.openAppDetails(parent.parent.owner.getActivity(), process.packageName);
        }
        return true;
	}
}
