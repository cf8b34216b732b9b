/*
 * Background thread that rebuilds the host's appList from the installed packages that isSystemApp
 * rejects. Each package already in the ignore set is marked checked, and checked ones are sorted
 * first. It then sends message 0 so IgnoreMessageHandler shows the chooser, and dismisses the
 * progress dialog.
 */
package com.brarilor;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;

import java.util.Collections;
import java.util.List;

final class UserAppsLoader extends Thread {
	final IgnoreActivity host;

	private final ProgressDialog dialog;

	UserAppsLoader(IgnoreActivity host, ProgressDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		host.appList.clear();
		List<String> ignored = IgnoreActivity.getIgnoredPackages(host);
		List<PackageInfo> list = host.packageManager.getInstalledPackages(0);

		for (PackageInfo info : list) {
			if (!IgnoreActivity.isSystemApp(info.applicationInfo)) {
				host.appList.add(new CheckableAppInfo(host, info, ignored.contains(info.packageName)));
			}
		}

		Collections.sort(host.appList, host.checkedFirstComparator);

		host.handler.sendEmptyMessage(0);

		dialog.dismiss();
	}
}
