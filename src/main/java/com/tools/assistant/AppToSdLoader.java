package com.tools.assistant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Sorts the user apps into the fragment's three lists, off the UI thread, between AppToSdHandler's
 * messages 0 (loading) and -1 (done).
 */
final class AppToSdLoader extends Thread {
	final App2SdFragment fragment;

	AppToSdLoader(App2SdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.handler.sendEmptyMessage(0);
		fragment.appItems.clear();
		fragment.sdItems.clear();
		fragment.dataItems.clear();
		List<PackageInfo> infos = fragment.packageManager.getInstalledPackages(0);
		for (PackageInfo pi : infos) {
			ApplicationInfo ai = pi.applicationInfo;
			if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			App2SdItem item = new App2SdItem(fragment, ai);
			if ((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				fragment.sdItems.add(item);
			// An app may move when its manifest allows external storage (auto or preferExternal).
			} else if (pi.installLocation == PackageInfo.INSTALL_LOCATION_AUTO
					|| pi.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL) {
				fragment.appItems.add(item);
			} else {
				fragment.dataItems.add(item);
			}
		}
		fragment.handler.sendEmptyMessage(-1);
	}
}
