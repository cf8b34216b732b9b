/*
 * Configuration screen for a five-slot shortcut widget. It lists the slots; tapping one opens a
 * single-choice dialog of the nine shortcut kinds with the stored kind preselected, and the picked
 * kind is saved to this widget's own preferences. OK renders the widget and returns its id, Cancel
 * just closes.
 */
package com.tools.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import ikey.ayukyo.youhua.R;

public class Widget6Configuration extends Activity implements
		AdapterView.OnItemClickListener {
	SharedPreferences prefs;
	int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	Resources resources;
	LayoutInflater inflater;
	ShortcutItemAdapter adapter;
	/**
	 * Row index is the kind number stored in preferences and must match the case numbers in
	 * MyWidget6.updateWidget; each row holds an icon and a string resource.
	 */
	int shortcutItems[][] = { { R.drawable.icon, R.string.title_tools },
			{ R.drawable.shortcuts_image_1, R.string.tools_savebattery },
			{ R.drawable.shortcuts_image_2, R.string.title_process },
			{ R.drawable.shortcuts_image_3, R.string.tools_cache },
			{ R.drawable.filemanager_icon, R.string.tools_fileManager },
			{ R.drawable.shortcuts_image_5, R.string.tools_uninstall },
			{ R.drawable.shortcuts_image_6, R.string.tools_installer },
			{ R.drawable.shortcuts_image_7, R.string.shortcuts_text_7 },
			{ R.drawable.shortcuts_image_8, R.string.tools_app2sd } };

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		resources = getResources();
		inflater = LayoutInflater.from(this);
		Bundle extras = getIntent().getExtras();
		// Without a widget id the activity is asked to finish.
		if (extras != null)
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		// finish only schedules closing; the rest of onCreate still runs and builds the screen.
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
			finish();
		// Same file name MyWidget6 reads, so choices made here show on that widget instance.
		prefs = getSharedPreferences(getPackageName() + appWidgetId, MODE_PRIVATE);
		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setBackgroundResource(R.drawable.background);
		ListView listview = new ListView(this);
		listview.setDivider(resources
				.getDrawable(android.R.drawable.divider_horizontal_dim_dark));
		// A transparent cache color hint lets the background drawable show through while the list
		// scrolls.
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setOnItemClickListener(this);
		adapter = new ShortcutItemAdapter(this, this);
		listview.setAdapter(adapter);
		adapter.reloadItems();
		LinearLayout buttonBar = new LinearLayout(this);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setBackgroundColor(Color.parseColor("#606060"));
		Button okButton = new Button(this);
		Button cancelButton = new Button(this);
		okButton.setText(android.R.string.ok);
		cancelButton.setText(android.R.string.cancel);
		okButton.setOnClickListener(new ConfigureConfirmListener(this));
		cancelButton.setOnClickListener(new ConfigureCancelListener(this));
		// Equal weights give the two buttons equal halves of the bar.
		buttonBar.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				1.0F));
		buttonBar.addView(cancelButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				1.0F));
		// Weight 1 lets the list fill the height left above the button bar.
		linearlayout.addView(listview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
				1.0F));
		linearlayout.addView(buttonBar);
		setContentView(linearlayout);
	}

	/**
	 * The tapped list position is the slot number; the dialog preselects that slot's stored kind,
	 * defaulting to the slot itself, and passes the slot on to ChoiceClickListener.
	 */
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		SelectItemAdapter selectitemadapter = new SelectItemAdapter(this, this);
		(new android.app.AlertDialog.Builder(this)).setTitle(R.string.select)
				.setSingleChoiceItems(selectitemadapter,
						prefs.getInt("widget6" + i, i),
						new ChoiceClickListener(this, selectitemadapter, i))
				.show();
	}
}
