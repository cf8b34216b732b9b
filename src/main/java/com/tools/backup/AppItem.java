package com.tools.backup;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.CheckBox;

import com.tools.assistant.BackupFragment;

import ikey.ayukyo.youhua.R;

import java.io.File;

/**
 * One installed user app on the backup page: package info, label, APK stats, backup status and
 * check state. ApkEntry, a backup APK on the restore page, extends it, so one adapter, its
 * comparators and the panel's listeners serve both pages.
 */
class AppItem
{
	BackupTab tab;
	long modifiedTime;
	long size;
	PackageInfo packageInfo;
	String label;
	/** Non-null once the backup folder holds this version's APK. */
	String status;
	String sizeText;
	boolean checked;
	Bitmap icon;
	CheckBox checkBox;

	AppItem(){}

	AppItem(BackupTab tab, PackageInfo packageInfo)
	{
		this.tab = tab;
		this.packageInfo = packageInfo;
		label = packageInfo.applicationInfo.loadLabel(tab.packageManager).toString()
			+ " " + packageInfo.versionName;
		File file = new File(packageInfo.applicationInfo.sourceDir);
		size = file.length();
		modifiedTime = file.lastModified();
		if (backupFile().exists())
		{
			status = tab.host.getString(R.string.appbackup_backedup);
		}
	}

	/**
	 * The APK's name in the backup folder: package name and version code.
	 */
	final File backupFile()
	{
		return new File(((BackupFragment) tab.host).backupPath,
			packageInfo.packageName + "_" + packageInfo.versionCode + ".apk");
	}
}
