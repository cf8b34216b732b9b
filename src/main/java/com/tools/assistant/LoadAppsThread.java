/*
 * When started, builds the app list on its own thread. It signals the handler with 1, refills
 * host.appList from all installed packages, then signals 0 so the handler's thread can show the
 * result.
 */
package com.tools.assistant;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

final class LoadAppsThread extends Thread {
	LoadAppsThread(final AppListFragment f) {
		super();
		this.host = f;
	}

	final AppListFragment host;

	@Override
	public final void run() {
		// loading started
		host.handler.sendEmptyMessage(1);
		host.appList.clear();
		final List<PackageInfo> list = host.packageManager
				.getInstalledPackages(PackageManager.GET_SIGNATURES);

		for (int i = 0; i < list.size(); i++) {
			final PackageInfo pkgInfo = list.get(i);

			AppInfo item = new AppInfo(host);
			// Only packages that loadPackage accepts are kept, meaning non-system apps holding a
			// listed permission.
			if (item.loadPackage(pkgInfo)) {
				host.appList.add(item);
			}
		}
		// loading finished
		host.handler.sendEmptyMessage(0);
	}
}
