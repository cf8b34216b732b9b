package com.brarilor;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Info of an application.
 */
final class AppInfoEntry {

	/**
	 * Activity of the app info.
	 */
	final SartupManagerBootTip activity;

	/**
	 * App's icon.
	 */
	Drawable icon;
	/**
	 * Label of the app.
	 */
	String label;
	/**
	 * Package name of the app.
	 */
	String packageName;

	/**
	 * Color of the item.
	 */
	int textColor;


	/**
	 * The constructor.
	 * 
	 * @param activity App tip activity
	 * @param info The package info
	 */
	public AppInfoEntry(final SartupManagerBootTip activity, final PackageInfo info) {
		this.activity = activity;

		// Any failure skips the rest of this block. The icon may then stay null while the label
		// and package name fall back below.
		try {
			icon = info.applicationInfo.loadIcon(activity.packageManager);
			label = info.applicationInfo.loadLabel(activity.packageManager).toString();
			packageName = info.applicationInfo.packageName;
		}
		catch(final Exception e) { }

		textColor = Color.WHITE;

		// The label and package name are never null after construction. textColor starts white
		// until dimItem greys it.
		if(label == null)
			label = "Unkown";
		if(packageName == null)
			packageName = "Unkown";
	}
	
}
