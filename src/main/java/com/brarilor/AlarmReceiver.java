package com.brarilor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import ikey.ayukyo.youhua.R;

/**
 * Runs auto boost and auto cache clean on repeating alarms. The settings live in the
 * package-named preferences: "isAutoOptimization"/"interval" and
 * "isCacheOptimization"/"cacheinterval", where each interval is the index of the chosen entry of
 * R.array.autointerval or R.array.cacheInterval.
 */
public class AlarmReceiver extends BroadcastReceiver {

	static final String ACTION_BOOST = "com.brarilor.action.AUTO_BOOST";

	static final String ACTION_CACHE = "com.brarilor.action.AUTO_CACHE";

	/**
	 * Milliseconds of each R.array.autointerval entry: 30 minutes, 1, 2, 6 and 12 hours, 1 day.
	 */
	static final long[] BOOST_INTERVALS = { 30 * 60000L, 3600000L, 2 * 3600000L, 6 * 3600000L, 12 * 3600000L, 24 * 3600000L };

	/**
	 * Milliseconds of each R.array.cacheInterval entry: 6 and 12 hours, 1 day, 3 days, 1 week.
	 */
	static final long[] CACHE_INTERVALS = { 6 * 3600000L, 12 * 3600000L, 24 * 3600000L, 3 * 24 * 3600000L, 7 * 24 * 3600000L };

	/**
	 * Position in the size chain of freeStorageAndNotify, advanced by CacheClearObserver.
	 */
	int index = 0;

	/**
	 * Apps with a cache, counted by PackageStatsObserver.
	 */
	int cacheCount = 0;

	/**
	 * Bytes of cache found by PackageStatsObserver.
	 */
	long totalCacheSize = 0;

	/**
	 * Schedules the auto boost alarm at the chosen interval when auto boost is on, and cancels it
	 * when it is off.
	 */
	public static void updateBoostAlarm(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		setAlarm(context, ACTION_BOOST, prefs.getBoolean("isAutoOptimization", false), BOOST_INTERVALS[prefs.getInt("interval", 2)]);
	}

	/**
	 * Schedules the auto cache clean alarm at the chosen interval when auto cache clean is on, and
	 * cancels it when it is off.
	 */
	public static void updateCacheAlarm(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		setAlarm(context, ACTION_CACHE, prefs.getBoolean("isCacheOptimization", false), CACHE_INTERVALS[prefs.getInt("cacheinterval", 2)]);
	}

	private static void setAlarm(Context context, String action, boolean on, long interval) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// The first run comes one interval from now.
		if (on) {
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
		} else {
			alarmManager.cancel(pendingIntent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		if (ACTION_BOOST.equals(intent.getAction())) {
			String[] result = SystemMonitorPanel.killBackgroundApps(context);
			if (prefs.getBoolean("autoBoostNotification", true)) {
				notify(context, 19840114, context.getString(R.string.booster), context.getString(R.string.status_clear_ram, result[0], result[1]));
			}
		} else if (ACTION_CACHE.equals(intent.getAction())) {
			// The size replies come on other threads while the scan waits for them.
			new AutoCacheThread(this, context).start();
		}
	}

	/**
	 * Counts the installed apps' caches, then asks the package manager to free storage with
	 * growing sizes, which empties the caches, and tells the user when "autoCacheNotification" is
	 * on. Runs off the main thread.
	 */
	final void clearCache(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			CountDownLatch countDownLatch = new CountDownLatch(1);
			Method getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
			// The latch is released by the reply for the last package.
			String lastPackageName = packageInfos.get(packageInfos.size() - 1).packageName;
			for (PackageInfo packageInfo : packageInfos) {
				getPackageSizeInfo.invoke(packageManager, packageInfo.packageName, new PackageStatsObserver(this, lastPackageName, countDownLatch));
			}
			countDownLatch.await();

			long[] sizes = { 2147483647L, 2147483647L * 20, 2147483647L * 200, SystemMonitorPanel.getDataPartitionSpace()[0] - 1, Long.MAX_VALUE };
			Method freeStorageAndNotify = packageManager.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
			freeStorageAndNotify.setAccessible(true);
			Object[] args = new Object[2];
			args[0] = sizes[0];
			args[1] = new CacheClearObserver(this, args, sizes, freeStorageAndNotify, packageManager);
			freeStorageAndNotify.invoke(packageManager, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("autoCacheNotification", true)) {
			notify(context, 19840115, context.getString(R.string.tools_cache), context.getString(R.string.status_cachecount, cacheCount, NumberFormat.getInstance().format(totalCacheSize / 1024)));
		}
	}

	private static void notify(Context context, int id, String title, String text) {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, Tabs.class), 0);
		Notification notification = new Notification(R.drawable.notification, text, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, title, text, pendingIntent);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
