package com.tools.assistant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 缓存清理列表的一项: an installed app whose cache is not empty. textColor turns grey once the
 * app's details page has been opened (CacheItemClickListener).
 */
final class CacheItem {
	String packageName;
	String label;
	Drawable icon;
	long cacheSize;
	int textColor = Color.WHITE;

	CacheItem(CacheCleanerFragment fragment, PackageStats stats) {
		this.packageName = stats.packageName;
		this.cacheSize = stats.cacheSize;
		try {
			ApplicationInfo info = fragment.packageManager.getApplicationInfo(packageName, 0);
			this.label = info.loadLabel(fragment.packageManager).toString();
			this.icon = info.loadIcon(fragment.packageManager);
		} catch (PackageManager.NameNotFoundException e) {
			this.label = packageName;
		}
	}
}
