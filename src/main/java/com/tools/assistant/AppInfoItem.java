/*
 * Holds one non-system app for the uninstall grid. The constructor records cheap facts from the
 * APK file. createView builds the costlier icon and summary text once, then inflates a fresh row
 * on every call. The row's checkbox writes back to checked through UninstallItemCheckListener, and
 * checkBox always points at the most recently inflated row.
 */
package com.tools.assistant;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.File;

/**
 * 代表一个程序的信息
 */
final class AppInfoItem {
	/** 程序的名称 */
	String label;
	/** 程序图标 */
	Bitmap icon;
	/** 程序所占磁盘空间 */
	long size;
	/** 包名 */
	String packageName;
	/** 程序的apk文件被修改的时间, 也勉强当作安装时间吧 */
	long modifiedTime;
	/** 获取这个程序信息的 PackageInfo 对象 */
	PackageInfo packageInfo;
	/** 在程序列表上展示的摘要 */
	String summary;
	/** 程序安装位置的说明文字 */
	String storageLabel;
	/** 在 listView 上的 itemView 上被选中了 */
	boolean checked;
	/** listView 里面的 itemView 的复选框 */
	CheckBox checkBox;

	final UninstallFragment owner;

	public AppInfoItem(UninstallFragment owner, PackageInfo pi) {
		this.owner = owner;
		packageInfo = pi;
		// If a lookup throws, the fields after it keep their defaults, so label may be null and
		// size and modifiedTime zero.
		try {
			packageName = pi.packageName;
			label = pi.applicationInfo.loadLabel(owner.packageManager).toString();
			File f = new File(pi.applicationInfo.sourceDir);
			size = f.length();
			modifiedTime = f.lastModified();
		} catch (Exception e) {}
	}

	/**
	 * 获取展示在列表中的视图
	 */
	public final View createView() {
		// A non-null icon marks that icon, summary and storageLabel are already built, so later
		// calls reuse them.
		if (icon == null) {
			icon = MediaUtils.drawableToScaledBitmap(packageInfo.applicationInfo.loadIcon(owner.packageManager), owner.itemSize);
			summary = owner.getString(R.string.size) + ": " + MediaUtils.formatFileSize(size);
			summary += ", " + owner.getString(R.string.time) + ": " + MediaUtils.formatDate(modifiedTime);
			try {
				// An APK under /data gets the app2sd_table3 text and anything else gets
				// app2sd_table2; a null sourceDir leaves storageLabel null.
				if (packageInfo.applicationInfo.sourceDir.startsWith("/data")) {
					storageLabel = owner.getString(R.string.app2sd_table3);
				} else {
					storageLabel = owner.getString(R.string.app2sd_table2);
				}
			} catch (Exception e) {
			}
		}
		View view = owner.inflater.inflate(R.layout.item_icon_text2v_text_cb, null);
		((ImageView) view.findViewById(R.id.imageView1)).setImageBitmap(icon);
		((TextView) view.findViewById(R.id.textView1)).setText(label);
		((TextView) view.findViewById(R.id.textView2)).setText(summary);
		((TextView) view.findViewById(R.id.textView3)).setText(storageLabel);
		checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
		// The saved state is applied before the listener is attached, so restoring it does not
		// fire a change.
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new UninstallItemCheckListener(this));
		return view;
	}
}
