/*
 * Builds the display data for one installed app from its ApplicationInfo, reading the label, icon
 * and package name through the owning fragment's package manager. Oversized icons are scaled down,
 * and the installed APK's size is read once and kept as formatted text.
 */
package com.tools.assistant;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.brarilor.tools.MediaUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * 代表一个程序的信息
 */
public final class App2SdItem {
	/** 程序在设备上的信息包括程序的名称、路径等等 */
	ApplicationInfo applicationInfo;
	/** 已安装APK大小 */
	String sizeText;
	/** 程序的名称 */
	String label;
	/** 程序图标 */
	Drawable icon;
	/** 程序的包名 */
	String packageName;

	final App2SdFragment owner;

	public App2SdItem(App2SdFragment app2SdFragment, ApplicationInfo applicationInfo) {
		owner = app2SdFragment;
		this.applicationInfo = applicationInfo;
		label = applicationInfo.loadLabel(app2SdFragment.packageManager).toString();
		packageName = applicationInfo.packageName;
		icon = applicationInfo.loadIcon(app2SdFragment.packageManager);
		// Scaling runs only above API level 7, and only when either side is larger than iconSize;
		// if createThumbnail throws, the unscaled icon is kept.
		if (Build.VERSION.SDK_INT > 7) {
			if (icon.getIntrinsicWidth() > app2SdFragment.iconSize || icon.getIntrinsicHeight() > app2SdFragment.iconSize) {
				try {
					icon = MediaUtils.createThumbnail(app2SdFragment.resources, icon, app2SdFragment.iconSize);
				} catch (Exception e) {
				}
			}
		}
		// sizeText is the byte count FileInputStream.available() reports for the APK at sourceDir;
		// if opening or reading fails, it stays null.
		try {
			FileInputStream appInstallStream = new FileInputStream(new File(applicationInfo.sourceDir));
			long size = appInstallStream.available();
			appInstallStream.close();
			sizeText = MediaUtils.formatFileSize(size);
		} catch (Exception e) {
		}
	}
}
