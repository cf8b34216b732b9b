/*
 * Renders a five-slot shortcut widget. Each slot's shortcut kind, 0 to 8, is read from a
 * preferences file named after the package and the widget id, under the key widget6 plus the slot
 * number, the same file and keys Widget6Configuration writes. Each kind picks an icon, a label and
 * an activity intent, which are bound into the slot's container, image and text views.
 */
package com.tools.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import com.brarilor.Tabs;
import com.brarilor.ToolsActivity;

import ikey.ayukyo.youhua.R;

public class MyWidget6 extends AppWidgetProvider {
	/**
	 * Also called from the configuration screen's confirm handler before it returns its result.
	 */
	public static void updateWidget(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context
				.getPackageName(), R.layout.widget_6);
		// One file per widget instance, so two widgets of this kind keep separate choices.
		SharedPreferences prefs = context
				.getSharedPreferences(context.getPackageName() + appWidgetId,
						Context.MODE_PRIVATE);
		PendingIntent pendingIntent;
		Intent intent;
		// Each row is the container, icon and text id for one slot, the order bindShortcut reads.
		int slotViews[][] = { { R.id.linearlayout1, R.id.imageView1, R.id.textView1 },
				{ R.id.linearlayout2, R.id.imageView2, R.id.textView2 },
				{ R.id.linearlayout3, R.id.imageView3, R.id.textView3 },
				{ R.id.linearlayout4, R.id.imageView4, R.id.textView4 },
				{ R.id.linearlayout5, R.id.imageView5, R.id.textView5 } };
		for (int j = 0; j < 5; j++) {
			System.out.println(prefs.getInt("widget6" + j, j));
			// With nothing stored, slot j shows kind j, so a new widget shows kinds 0 to 4; a
			// value outside 0..8 leaves the slot as the layout defines it.
			switch (prefs.getInt("widget6" + j, j)) {
			case 0:
				// These PendingIntents all use request code 0 and flags 0, and intent equality
				// ignores extras, so the data URI together with the target class keeps each kind's
				// intent distinct; without it a later slot could reuse an earlier intent with
				// stale extras.
				pendingIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, Tabs.class).putExtra("tableIndex", 2).setData(Uri.parse("SHORTCUTS://widget/id/" + 0)),
								0);
				bindShortcut(views,slotViews[j],R.drawable.icon,context.getString(R.string.title_tools),pendingIntent);
				break;
			case 1:
				// ToolsActivity kinds pass the screen as the index extra; Tabs kinds use
				// tableIndex instead.
				intent = new Intent();
				intent.setClass(context, ToolsActivity.class);
				intent.putExtra("index", 2);
				pendingIntent = PendingIntent.getActivity(context, 0, intent.setData(Uri.parse("SHORTCUTS://widget/id/" + 2)), 0);
				bindShortcut(views,slotViews[j],R.drawable.shortcuts_image_1,context.getString(R.string.tools_savebattery),pendingIntent);
				break;
			case 2:
				pendingIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, Tabs.class).putExtra("tableIndex", 1).setData(Uri.parse("SHORTCUTS://widget/id/" + 2)), 0);
				bindShortcut(views,slotViews[j],R.drawable.shortcuts_image_2,context.getString(R.string.title_process),pendingIntent);
				break;
			case 3:
				intent = new Intent();
				intent.setClass(context, ToolsActivity.class);
				intent.putExtra("index", 3);
				pendingIntent = PendingIntent.getActivity(context, 0, intent.setData(Uri.parse("SHORTCUTS://widget/id/" + 3)), 0);
				bindShortcut(views,slotViews[j],R.drawable.shortcuts_image_3,context.getString(R.string.tools_cache),pendingIntent);
				break;
			case 4:
				intent = new Intent();
				intent.setClass(context, ToolsActivity.class);
				intent.putExtra("index", 5);
				pendingIntent = PendingIntent.getActivity(context, 0, intent.setData(Uri.parse("SHORTCUTS://widget/id/" + 4)), 0);
				bindShortcut(views,slotViews[j],R.drawable.filemanager_icon,context.getString(R.string.tools_fileManager),pendingIntent);
				break;
			case 5:
				intent = new Intent();
				intent.setClass(context, ToolsActivity.class);
				intent.putExtra("index", 7);
				pendingIntent = PendingIntent.getActivity(context, 0, intent.setData(Uri.parse("SHORTCUTS://widget/id/" + 5)), 0);
				bindShortcut(views,slotViews[j],R.drawable.shortcuts_image_5,context.getString(R.string.tools_uninstall),pendingIntent);
				break;
			case 6:
				intent = new Intent();
				intent.setClass(context, ToolsActivity.class);
				intent.putExtra("index", 6);
				pendingIntent = PendingIntent.getActivity(context, 0, intent.setData(Uri.parse("SHORTCUTS://widget/id/" + 6)), 0);
				bindShortcut(views,slotViews[j],R.drawable.shortcuts_image_6,context.getString(R.string.tools_installer),pendingIntent);
				break;
			case 7:
				intent = new Intent();
				intent.setClass(context, ToolsActivity.class);
				intent.putExtra("index", 4);
				pendingIntent = PendingIntent.getActivity(context, 0, intent.setData(Uri.parse("SHORTCUTS://widget/id/" + 7)), 0);
				bindShortcut(views,slotViews[j],R.drawable.shortcuts_image_7,context.getString(R.string.shortcuts_text_7),pendingIntent);
				break;
			case 8:
				intent = new Intent();
				intent.setClass(context, ToolsActivity.class);
				intent.putExtra("index", 11);
				pendingIntent = PendingIntent.getActivity(context, 0, intent.setData(Uri.parse("SHORTCUTS://widget/id/" + 8)), 0);
				bindShortcut(views,slotViews[j],R.drawable.shortcuts_image_8,context.getString(R.string.tools_app2sd),pendingIntent);
				break;
			}
		}
		// Updating by id touches only this instance, unlike the provider-wide updates of the other
		// widgets.
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId,
				views);
	}
	
	/**
	 * Wires one slot: click intent on the container, icon on the image view, label on the text
	 * view.
	 */
	static private void bindShortcut(RemoteViews views,int slotViews[],int icon,String name,PendingIntent pendingIntent)
	{
		views.setOnClickPendingIntent(slotViews[0],pendingIntent);
		views.setImageViewResource(slotViews[1],icon);
		views.setTextViewText(slotViews[2], name);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Redraws each requested instance from its own saved choices.
		for (int i = 0; i < appWidgetIds.length; i++) {
			updateWidget(context, appWidgetIds[i]);
		}
	}
}
