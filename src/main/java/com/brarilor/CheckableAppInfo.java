/*
 * Holds one installed package for the checkable chooser: its icon, label, package name and whether
 * it is currently ignored. The checkBox field is filled later by CheckableAppAdapter.getView.
 * Icons larger than itemHeight get the same thumbnail step as in AppInfo, keeping the original if
 * that step throws.
 */
package com.brarilor;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckBox;

import com.brarilor.tools.MediaUtils;

final class CheckableAppInfo {
	CheckBox checkBox;

	boolean checked;

	Drawable icon;

	String label;

	String packageName;

	final IgnoreActivity host;

	public CheckableAppInfo(IgnoreActivity host, PackageInfo info, boolean ignored) {
		this.host = host;
		packageName = info.packageName;
		icon = info.applicationInfo.loadIcon(host.packageManager);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 && (icon.getIntrinsicWidth() > host.itemHeight || icon.getIntrinsicHeight() > host.itemHeight)) {
			try {
				icon = MediaUtils.createThumbnail(host.resources, icon, host.itemHeight);
			} catch (Exception _ex) {
			}
		}
		label = info.applicationInfo.loadLabel(host.packageManager).toString();
		checked = ignored;
		if (label == null)
			label = "Unkown";
	}
}
