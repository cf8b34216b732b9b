/*
 * Holds one boot-receiver row: the icon, label and package name loaded from a ResolveInfo through
 * the owner's PackageManager, plus an enabled flag read from the owner's prefs. The flag is false
 * when the package has no key. checkBox is filled in later, when the row view is built.
 */
package com.tools.assistant;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

final class StartupEntry {
	boolean enabled;
	CheckBox checkBox;
	Drawable icon;
	String packageName;
	String label;
	final StartupManagerFragment owner;

	public StartupEntry(StartupManagerFragment fragment,  ResolveInfo resolveInfo) {
		this.owner = fragment;
		this.icon = resolveInfo.loadIcon(fragment.packageManager);
		this.label = resolveInfo.loadLabel(fragment.packageManager).toString();
		this.packageName = resolveInfo.activityInfo.packageName;
		if (this.label == null)
			this.label = "Unkown";
		if (this.packageName == null)
			this.packageName = "Unkown";
		this.enabled = fragment.prefs.getBoolean(this.packageName, false);
	}
}
