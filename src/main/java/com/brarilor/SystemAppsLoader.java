/*
 * Background thread that rebuilds the host's systemList from the installed packages that
 * isSystemApp accepts. Each package already in the ignore set is marked checked, and checked ones
 * are sorted first. It then sends message 1 so IgnoreMessageHandler shows the chooser, and
 * dismisses the progress dialog.
 */
package com.brarilor;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;

import java.util.Collections;
import java.util.List;

final class SystemAppsLoader extends Thread {

	private final ProgressDialog dialog;
	final IgnoreActivity host;

	SystemAppsLoader(IgnoreActivity host, ProgressDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		host.systemList.clear();
		List<String> ignored = IgnoreActivity.getIgnoredPackages(host);
		List<PackageInfo> list = host.packageManager.getInstalledPackages(0);

		for (PackageInfo info : list) {
			if (IgnoreActivity.isSystemApp(info.applicationInfo)) {
				host.systemList.add(new CheckableAppInfo(host, info, ignored.contains(info.packageName)));
			}
		}

		Collections.sort(host.systemList, host.checkedFirstComparator);

		host.handler.sendEmptyMessage(1);

		dialog.dismiss();
	}
}
