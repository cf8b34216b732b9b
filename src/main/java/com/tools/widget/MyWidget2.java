/*
 * A clear-only widget: on the system update it binds its button to a clear broadcast, and on that
 * broadcast it kills background apps and may show a toast, without changing the widget's views.
 */
package com.tools.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.brarilor.SystemMonitorPanel;
import com.brarilor.tools.PackageUtils;

import ikey.ayukyo.youhua.R;

public class MyWidget2 extends AppWidgetProvider {
	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			final RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_2);
			// Same request code 0 as MyWidget's broadcasts, but the distinct action keeps this
			// PendingIntent separate.
			views.setOnClickPendingIntent(R.id.imageView12, PendingIntent.getBroadcast(
					context, 0, new Intent("com.tools.widget2.clear"),
					PendingIntent.FLAG_UPDATE_CURRENT));
			final AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			final ComponentName widget2 = new ComponentName(
					context, MyWidget2.class);
			appWidgetManager.updateAppWidget(widget2, views);
		} else if (action.equals("com.tools.widget2.clear")) {
			// Loads the installed package list right before the kill, the same order MyWidget
			// uses.
			PackageUtils.loadInstalledPackages(context.getPackageManager());
			final String[] killBackgroundApps = SystemMonitorPanel.killBackgroundApps(context);
			final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			// The toast is shown unless the widgetNotification preference is false, default true;
			// the two results fill the message's placeholders.
			if(preferences.getBoolean("widgetNotification", true))
			Toast.makeText(context, context.getString(R.string.status_clear_ram,killBackgroundApps[0],killBackgroundApps[1]), Toast.LENGTH_LONG).show();
		} 
	}
}
