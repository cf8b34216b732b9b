/*
 * Background thread that rebuilds the host's ignoredList from the stored ignored package names,
 * then messages AppListUpdateHandler to sort and show it.
 */
package com.brarilor;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.List;

final class AppLoaderThread extends Thread {

	final IgnoreActivity host;

	private final ProgressDialog dialog;

	/**
	 * Created with the thread object, so the handler binds to the looper of the thread that
	 * constructs this loader.
	 */
	Handler handler = new AppListUpdateHandler(this);

	AppLoaderThread(IgnoreActivity host, ProgressDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		host.ignoredList.clear();

		List<String> packages = IgnoreActivity.getIgnoredPackages(host);

		for (String packageName : packages) {
			try {
				host.ignoredList.add(new AppInfo(host, host.packageManager.getApplicationInfo(packageName, 0)));
			} catch (PackageManager.NameNotFoundException e) {
				IgnoreActivity.removeIgnored(host, packageName);
			}
		}
		dialog.dismiss();

		handler.sendEmptyMessage(0);
	}
}
