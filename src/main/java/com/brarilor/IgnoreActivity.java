package com.brarilor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ikey.ayukyo.youhua.R;

/**
 * The ignore list: apps that auto boost and the kill functions leave alone. The list is stored in
 * the "ignore" preferences, one key per package name with the app's label as value.
 */
public class IgnoreActivity extends Activity {
	PackageManager packageManager;

	Resources resources;

	int itemHeight;

	int itemSpacing;

	/**
	 * Fills the rest of a row; shared by the row labels and the buttons.
	 */
	LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);

	AppListAdapter adapter;

	/**
	 * AppInfo of the ignored apps.
	 */
	List ignoredList = new ArrayList();

	/**
	 * CheckableAppInfo of the user apps for the chooser.
	 */
	List appList = new ArrayList();

	/**
	 * CheckableAppInfo of the system apps for the chooser.
	 */
	List systemList = new ArrayList();

	Comparator labelComparator = new LabelComparator(this);

	Comparator checkedFirstComparator = new CheckedFirstComparator(this);

	Handler handler = new IgnoreMessageHandler(this);

	public static List<String> getIgnoredPackages(Context context) {
		return new ArrayList<String>(context.getSharedPreferences("ignore", MODE_PRIVATE).getAll().keySet());
	}

	public static void addIgnored(Context context, String label, String packageName) {
		context.getSharedPreferences("ignore", MODE_PRIVATE).edit().putString(packageName, label).commit();
	}

	public static void removeIgnored(Context context, String packageName) {
		context.getSharedPreferences("ignore", MODE_PRIVATE).edit().remove(packageName).commit();
	}

	public static boolean isSystemApp(ApplicationInfo info) {
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setTitle(R.string.settings_autoignore);
		packageManager = getPackageManager();
		resources = getResources();
		itemHeight = resources.getDimensionPixelSize(R.dimen.size_38);
		itemSpacing = resources.getDimensionPixelSize(R.dimen.size_6);
		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.setBackgroundResource(R.drawable.background);
		ListView listview = new ListView(this);
		listview.setCacheColorHint(Color.TRANSPARENT);
		adapter = new AppListAdapter(this, this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AppItemClickListener(this));
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setBackgroundColor(Color.parseColor("#606060"));
		Button clearButton = new Button(this);
		clearButton.setText(R.string.ignore_clear);
		clearButton.setOnClickListener(new ClearIgnoreListener(this));
		Button userButton = new Button(this);
		userButton.setText(R.string.ignore_add_user);
		userButton.setOnClickListener(new AddUserAppsListener(this));
		Button systemButton = new Button(this);
		systemButton.setText(R.string.ignore_add_system);
		systemButton.setOnClickListener(new AddSystemAppsListener(this));
		buttons.addView(clearButton, buttonParams);
		buttons.addView(userButton, buttonParams);
		buttons.addView(systemButton, buttonParams);
		linearlayout.addView(listview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
		linearlayout.addView(buttons);
		setContentView(linearlayout);
		loadPackages();
	}

	/**
	 * Reloads the ignored apps into the list; runs on the UI thread, where the loader's handler is
	 * created.
	 */
	final void loadPackages() {
		new AppLoaderThread(this, ProgressDialog.show(this, "", getString(R.string.wait), true, false)).start();
	}

	final void loadUserPackages() {
		new UserAppsLoader(this, ProgressDialog.show(this, "", getString(R.string.wait), true, false)).start();
	}

	final void loadSystemPackages() {
		new SystemAppsLoader(this, ProgressDialog.show(this, "", getString(R.string.wait), true, false)).start();
	}

	/**
	 * Shows the apps with a checkbox each; a checked app is on the ignore list. The dialog stays
	 * open while rows are toggled, and the list is reloaded when it closes.
	 */
	final void showChooser(List list) {
		CheckableAppAdapter chooserAdapter = new CheckableAppAdapter(this, this, list);
		new AlertDialog.Builder(this).setTitle(R.string.settings_autoignore)
				.setSingleChoiceItems(chooserAdapter, -1, new CheckToggleListener(this, chooserAdapter))
				.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
				.setOnCancelListener(new CancelListener(this)).show();
	}
}
