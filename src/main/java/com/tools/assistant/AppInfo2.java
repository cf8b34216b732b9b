package com.tools.assistant;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

/**
 * One startup entry; enabled is true only when its package name is stored as a key in "bootItem".
 */
final class AppInfo2 {
	boolean enabled;
	CheckBox checkBox;
	Drawable icon;
	String packageName;
	String label;
	final StartupManagerFragment owner;

	public AppInfo2(StartupManagerFragment paramStartupManagerFragment,  ResolveInfo paramResolveInfo) {
		this.owner = paramStartupManagerFragment;
		this.icon = paramResolveInfo.loadIcon(paramStartupManagerFragment.packageManager);
		this.label = paramResolveInfo.loadLabel(paramStartupManagerFragment.packageManager).toString();
		this.packageName = paramResolveInfo.activityInfo.packageName;
		if (this.label == null)
			this.label = "Unkown";
		if (this.packageName == null)
			this.packageName = "Unkown";
		// A missing key reads as false.
		this.enabled = paramStartupManagerFragment.prefs.getBoolean(this.packageName, false);
	}
}
