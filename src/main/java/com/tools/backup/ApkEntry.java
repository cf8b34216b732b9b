/*
 * Turns one APK file path into a grid entry. It reads the archive's package data, label, file size
 * and time, and compares the package with any installed copy. Later it builds the entry's row
 * view, loading and scaling the icon only once.
 */
package com.tools.backup;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.File;

/**
 * One backup APK: parsed package info, label, file stats, install status and check state for its
 * grid row. It shares AppItem's fields, except its icon, a Drawable that hides AppItem's bitmap.
 */
final class ApkEntry extends AppItem
{
	final BackupPanel panel;
    String apkPath;
    Drawable icon;
    
	public ApkEntry(BackupPanel panel, String apkPath)
	{
		this.panel = panel;
		this.apkPath = apkPath;
		// If the archive cannot be parsed, packageInfo is null and the next line throws;
		// scanDirectory catches that and skips the file.
		packageInfo = panel.packageManager.getPackageArchiveInfo(apkPath, 
			PackageManager.GET_UNINSTALLED_PACKAGES);
		// Pointing both source dirs at the archive lets loadLabel and loadIcon read its resources.
		packageInfo.applicationInfo.sourceDir = apkPath;
		packageInfo.applicationInfo.publicSourceDir = apkPath;
		label = packageInfo.applicationInfo.loadLabel(panel.packageManager).toString()
			+ " " + packageInfo.versionName;
		File file = new File(apkPath);
		size = file.length();
		modifiedTime = file.lastModified();
    	try
    	{
			// This throws when the package is not installed, which leaves status unset;
			// ItemAdapter moves entries that have a status to the end.
			PackageInfo info = panel.packageManager.getPackageInfo(packageInfo.packageName, 0);
			// An installed versionCode below the archive's, say 5 against 7, gives upgrade; an
			// equal or higher one gives installed.
			if (info.versionCode < packageInfo.versionCode)
			{
				status = panel.host.getString(R.string.installer_upgrade);
			}
			else
			{
				status = panel.host.getString(R.string.installer_installed);
			}
		}
    	catch (Exception e){}
	}
	
	public final View createView()
    {
    	// The icon and size text are built on the first call and reused for every later row.
    	if (icon == null)
    	{
    		icon = packageInfo.applicationInfo.loadIcon(panel.packageManager);
    		if (Build.VERSION.SDK_INT > 7)
    		{
    			// Only icons larger than iconSize are shrunk; if shrinking fails, the full icon is
    			// kept.
    			if (icon.getIntrinsicWidth() > panel.iconSize || icon.getIntrinsicHeight() > panel.iconSize)
    			{
    				try
    				{
    					icon = MediaUtils.createThumbnail(panel.host.getResources(), icon, panel.iconSize);
    				}
    				catch (Exception e) {}
    			}
    		}
    		sizeText = ""
    			+ panel.host.getString(R.string.size) + ": "
        		+ MediaUtils.formatFileSize(size) + ", "
        		+ panel.host.getString(R.string.time) + ": " 
        		+ MediaUtils.formatDate(modifiedTime);
    	}
    	// A new row is inflated on each call, so checkBox ends up pointing at the newest row's
    	// box.
    	View view = panel.inflater.inflate(R.layout.item_icon_text2v_text_cb, null);
    	((ImageView)view.findViewById(R.id.imageView1)).setImageDrawable(icon);
    	((TextView)view.findViewById(R.id.textView1)).setText(label);
    	((TextView)view.findViewById(R.id.textView2)).setText(sizeText);
    	((TextView)view.findViewById(R.id.textView3)).setText(status);
    	checkBox = (CheckBox)view.findViewById(R.id.checkBox1);
    	checkBox.setChecked(checked);
    	checkBox.setOnCheckedChangeListener(new AppItemCheckListener(this));
        return view;
    }
}
