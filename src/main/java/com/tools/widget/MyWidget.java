/*
 * Drives a system monitor widget from broadcasts: on the system update and on its own update
 * action it scans running apps and shows two figures, and on its clear action it kills background
 * apps, may toast, and shows zeros. Each pass builds a fresh RemoteViews, rebinds all click
 * targets and pushes it to every instance of this provider.
 */
package com.tools.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.brarilor.SystemMonitorPanel;
import com.brarilor.Tabs;
import com.brarilor.tools.PackageUtils;

import ikey.ayukyo.youhua.R;

public class MyWidget extends AppWidgetProvider {
	/**
	 * Request code 0 is shared, but intents with different actions are not equal, so the update
	 * and clear broadcasts get separate PendingIntents.
	 */
	private static PendingIntent buildBroadcastIntent(final Context context,
			final String action) {
		return PendingIntent
				.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		final RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_1);
		final AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		final ComponentName widget1 = new ComponentName(context,
				MyWidget.class);
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			PackageUtils.loadInstalledPackages(context.getPackageManager());
			// Element 0 is shown after the process label and element 1 after the memory label.
			final String[] running = SystemMonitorPanel.scanRunningApps(context);
			final String text1 = context.getString(R.string.widget_clearProcess) 
					+ " <i><b>" + running[0] + "</b></i>";
			final String text2 = context.getString(R.string.widget_releasememory) 
					+ " <i><b>" + running[1] + "</b></i>";
			// Html.fromHtml renders the i and b tags, so the figure shows in bold italic.
			views.setTextViewText(R.id.textView1, Html.fromHtml(text1));
			views.setTextViewText(R.id.textView2, Html.fromHtml(text2));
		} else if (action.equals("com.tools.widget1.clear")) {
			PackageUtils.loadInstalledPackages(context.getPackageManager());
			final String[] killBackgroundApps = SystemMonitorPanel.killBackgroundApps(context);
			// Toast unless the widgetNotification preference is false; it defaults to true.
			final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			if(preferences.getBoolean("widgetNotification", true)){
				Toast.makeText(context, context.getString(R.string.status_clear_ram,killBackgroundApps[0],killBackgroundApps[1]), Toast.LENGTH_LONG).show();
			}
			// No rescan after clearing: the lines are set directly to 0 and 0MB.
			final String text1 = context.getString(R.string.widget_clearProcess) 
					+ " <i><b>" + 0 + "</b></i>";
			final String text2 = context.getString(R.string.widget_releasememory) 
					+ " <i><b>" + "0MB" + "</b></i>";
			views.setTextViewText(R.id.textView1, Html.fromHtml(text1));
			views.setTextViewText(R.id.textView2, Html.fromHtml(text2));
		} else if (action.equals("com.tools.widget1.update")) {
			// Pushes a loading placeholder first so it shows while the scan below runs; the final
			// text then replaces it.
			views.setTextViewText(R.id.textView1, "");
			views.setTextViewText(R.id.textView2, "loading...");
			appWidgetManager.updateAppWidget(widget1, views);
			PackageUtils.loadInstalledPackages(context.getPackageManager());
			final String[] running = SystemMonitorPanel.scanRunningApps(context);
			final String text1 = context.getString(R.string.widget_clearProcess) 
					+ " <i><b>" + running[0] + "</b></i>";
			final String text2 = context.getString(R.string.widget_releasememory) 
					+ " <i><b>" + running[1] + "</b></i>";
			views.setTextViewText(R.id.textView1, Html.fromHtml(text1));
			views.setTextViewText(R.id.textView2, Html.fromHtml(text2));
		}
		// Bound on every pass because updateAppWidget replaces the whole view state with this
		// RemoteViews; an action matching none of the branches still gets these bindings with the
		// layout's default text.
		views.setOnClickPendingIntent(R.id.imageView1, PendingIntent.getActivity(context, 0,
				new Intent(context, Tabs.class), 0));
		views.setOnClickPendingIntent(R.id.linear1,
				buildBroadcastIntent(context, "com.tools.widget1.update"));
		views.setOnClickPendingIntent(R.id.imageView2,
				buildBroadcastIntent(context, "com.tools.widget1.clear"));
		appWidgetManager.updateAppWidget(widget1, views);
	}
}
