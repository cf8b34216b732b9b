/*
 * Holds the label, package name and icon of one installed application, loaded from an
 * ApplicationInfo through the host's package manager. On API levels above ECLAIR_MR1, an icon
 * wider or taller than the host's itemHeight is replaced by MediaUtils.createThumbnail's result;
 * if that throws, the original icon stays.
 */
package com.brarilor;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.brarilor.tools.MediaUtils;

final class AppInfo {
	Drawable icon;

	String label;

	String packageName;

	final IgnoreActivity host;

	public AppInfo(IgnoreActivity host, ApplicationInfo info) {
		this.host = host;
		packageName = info.packageName;
		label = info.loadLabel(host.packageManager).toString();
		icon = info.loadIcon(host.packageManager);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && (icon.getIntrinsicWidth() > host.itemHeight || icon.getIntrinsicHeight() > host.itemHeight)) {
			try {
				icon = MediaUtils.createThumbnail(host.resources, icon, host.itemHeight);
			} catch (Exception _ex) {
			}
		}
		if (label == null)
			label = "Unkown";
		if (packageName == null)
			packageName = "Unkown";
	}
}
