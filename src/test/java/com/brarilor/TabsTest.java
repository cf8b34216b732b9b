/*
 * Drives the launcher activity, cast to Tabs, as a user would. setUp stocks the package manager
 * and activity manager with two apps and their processes. Tests then press tab-strip children,
 * menu items, panel buttons, list rows and grid tiles, and check the resulting text, started
 * intents, dialogs and system settings. Helpers turn views into text (text, dialogText, rows),
 * build fake processes and resolvers, and synthesize touch streams whose timing comes from idling
 * the main looper. Tests that need other processes replace the list before start() or before
 * pressing the button that reloads it.
 */
package com.brarilor;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarilor.tools.DraggableGridView;
import com.brarilor.tools.MediaUtils;
import com.tools.assistant.FileManagerFragment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import ikey.ayukyo.youhua.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen as a user drives it: tabs, menu, status, processes, tools, dual pane, ads. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	static final String ALPHA = "com.a.alpha", BETA = "com.b.beta";
	Application app;
	SharedPreferences prefs;
	ActivityManager am;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE. Tests seed this file with defaultTab and the show* filters and
		// read order_tools back from it.
		prefs = app.getSharedPreferences(app.getPackageName(), 0);
		am = (ActivityManager) app.getSystemService(ActivityManager.class);
		// Alpha and Beta are the labels that rows() and the row text show.
		StartApp.install(ALPHA, "Alpha", 0);
		StartApp.install(BETA, "Beta", 0);
		// Beta runs as this JVM, so its /proc entries give it real CPU and memory figures; Alpha's
		// pid has none.
		processes(proc(ALPHA, 0, 400), proc(BETA, (int) ProcessHandle.current().pid(), 400));
	}

	/** Makes pkg answer intent, as a launcher, widget or app with a start screen does. */
	void resolves(Intent intent, String pkg) {
		// The label is the package name minus its first six characters, so "com.d.Home" becomes
		// "Home" and "com.e.Widget" becomes "Widget". The shadow answers only intents equal to the
		// one given.
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Main";
		ri.activityInfo.applicationInfo = StartApp.install(pkg, pkg.substring(6), 0);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, ri);
	}

	/**
	 * Importance 300 is ActivityManager's IMPORTANCE_SERVICE, and 400 is its background or cached
	 * level. The package list holds just pkg, so a process of several packages has to overwrite
	 * pkgList.
	 */
	static ActivityManager.RunningAppProcessInfo proc(String pkg, int pid, int importance) {
		ActivityManager.RunningAppProcessInfo p =
				new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] {pkg});
		p.importance = importance;
		return p;
	}

	void processes(ActivityManager.RunningAppProcessInfo... list) {
		// This replaces the whole list, so each call must name every process that should still
		// exist.
		shadowOf(am).setProcesses(java.util.Arrays.asList(list));
	}

	static Tabs start(int page) throws Exception {
		Tabs tabs = (Tabs) StartApp.launch();
		// Page 0 clicks nothing and keeps whichever tab the app opened on. Any other page clicks
		// that tab-strip child and settles.
		if (page > 0) {
			tabs.tabStrip.getChildAt(page).performClick();
			StartApp.settle();
		}
		return tabs;
	}

	static String text(View view) {
		StringBuilder out = new StringBuilder();
		StartApp.shown(view, out);
		// Collapses runs of spaces and drops a space left at the start of a line, so padded labels
		// compare as single words.
		return out.toString().replaceAll(" +", " ").replace("\n ", "\n");
	}

	static String rows(Tabs tabs) {
		StringBuilder out = new StringBuilder();
		// Reads the adapter rather than the views, so rows off screen count too, and an empty list
		// gives "".
		for (int i = 0; i < tabs.processList.adapter.getCount(); i++) {
			out.append(((AppProcess) tabs.processList.adapter.getItem(i)).label).append(' ');
		}
		return out.toString().trim();
	}

	Intent next() {
		// Each call removes one recorded start, the latest first, and returns null once none
		// remain.
		return shadowOf(app).getNextStartedActivity();
	}

	static int icon(View tile) {
		// Index 1 of the compound drawables is the top one, where the tile's icon sits. The shadow
		// reports the resource id it was inflated from.
		return shadowOf(((TextView) tile).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	static String dialogText() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are both the current uptime. The event is dispatched to the
		// view directly, bypassing the window.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Taps the tile labelled id where it lies in the grid. */
	static View tap(View grid, int id) {
		View tile = grid.findViewById(id);
		// getLeft and getTop are relative to the parent, so these are grid coordinates only when
		// the tile is a direct child of the grid.
		float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		touch(grid, MotionEvent.ACTION_UP, x, y);
		// Runs the click that the grid posts on ACTION_UP.
		shadowOf(Looper.getMainLooper()).idle();
		return tile;
	}

	/**
	 * Advances the looper's fake clock by ms and runs what falls due; no real time passes.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void swipe(View pager, float from, float to) {
		touch(pager, MotionEvent.ACTION_DOWN, from, 100);
		// Five moves 10 ms apart cover the distance in equal steps, so 250 to 20 moves through
		// 204, 158, 112, 66 and 20. The final second of idling lets the page finish settling.
		for (int i = 1; i <= 5; i++) {
			idle(10);
			touch(pager, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, 100);
		}
		touch(pager, MotionEvent.ACTION_UP, to, 100);
		idle(1000);
	}

	@Test
	public void firstTabComesFromTableIndexElseDefaultTab() throws Exception {
		// commit rather than apply, so the value is stored before the activity reads it.
		prefs.edit().putInt("defaultTab", 2).commit();
		Tabs tabs = start(0);
		assertEquals(2, tabs.pager.getCurrentItem());
		assertEquals(View.GONE, Tabs.statusPanel.getVisibility());
		assertEquals(View.GONE, Tabs.processPanel.getVisibility());

		// The activity is built directly here, so the device setup that launch() would do has to
		// be repeated. The tableIndex extra of 1 wins over the defaultTab of 2 that is still
		// stored.
		StartApp.device();
		tabs = Robolectric.buildActivity(Tabs.class, new Intent(app, Tabs.class).putExtra("tableIndex", 1))
				.setup().get();
		StartApp.settle();
		assertEquals(1, tabs.pager.getCurrentItem());
		assertEquals(View.VISIBLE, Tabs.processPanel.getVisibility());
	}

	@Test
	public void tabStripAndSwipesSwitchPages() throws Exception {
		Tabs tabs = start(1);
		assertEquals(1, tabs.pager.getCurrentItem());
		assertEquals(View.GONE, Tabs.statusPanel.getVisibility());
		assertEquals(View.VISIBLE, Tabs.processPanel.getVisibility());
		// A right-to-left drag moves from page 1 to page 2. Two left-to-right drags then step back
		// through page 1 to page 0.
		swipe(tabs.pager, 250, 20);
		assertEquals(2, tabs.pager.getCurrentItem());
		assertEquals(View.GONE, Tabs.processPanel.getVisibility());
		swipe(tabs.pager, 20, 250);
		swipe(tabs.pager, 20, 250);
		assertEquals(0, tabs.pager.getCurrentItem());
		assertEquals(View.VISIBLE, Tabs.statusPanel.getVisibility());
	}

	@Test
	public void menuOpensSettingsAndHelp() throws Exception {
		Tabs tabs = start(0);
		// 2 and 3 are the ids of the menu items being clicked.
		shadowOf(tabs).clickMenuItem(2);
		assertEquals(SettingsTabActivity.class.getName(), next().getComponent().getClassName());
		shadowOf(tabs).clickMenuItem(3);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		// The version shown must be the versionName and versionCode that the package manager
		// reports for the app.
		assertTrue(dialogText().contains("Help\nVersion " + info.versionName + " build " + info.versionCode));
	}

	@Test
	public void statusTabShowsTheDeviceAndKeepsItCurrent() throws Exception {
		Tabs tabs = start(0);
		// These extras override the values device() sent. 305 tenths of a degree appears as 30°C
		// and 86°F.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 75)
				.putExtra("temperature", 305).putExtra("voltage", 4000));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1024³ bytes appears as "Free: 1GB". The regex leaves the CPU figures, memory used and
		// total, and external usage open, since the test does not set them.
		memory.availMem = 1024L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(memory);
		refreshed();
		String shown = text(tabs.statusLayout);
		assertTrue(shown, shown.matches("(?s)CPU\nSystem: \\d+%\nUser: \\d+%\nIdle: \\d+%\nMemory\nUsed: .*\nFree: 1GB\n"
				+ "Total: .*\nBattery\nLevel: 75%\nTemperature: 30°C/86°F\nVoltage: 4000 mV\n"
				+ "Internal storage\nUsed: 12MB\nFree: 4MB\nTotal: 16MB\n(SD card|External storage)\nUsed: .*"));

		// Only availMem, now 2 GB, and the battery level, now 50, change; only those two lines are
		// checked after the next refresh.
		memory.availMem = 2 * memory.availMem;
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
		refreshed();
		shown = text(tabs.statusLayout);
		assertTrue(shown, shown.contains("Free: 2GB\n") && shown.contains("Level: 50%\n"));
	}

	/** Waits for the status tab's next refresh, which comes every 1.5 s. */
	static void refreshed() throws InterruptedException {
		// The first settle runs pending work. The 1.5 s sleep lets a refresh period pass in real
		// time, and the second settle runs the refresh posted meanwhile.
		StartApp.settle();
		Thread.sleep(1500);
		StartApp.settle();
	}

	/** Starts cat and waits until it runs, so that its memory stays as it is while it waits. */
	static Process steadyProcess() throws IOException {
		Process cat = new ProcessBuilder("cat").start();
		// cat echoes the newline, so once read() returns, cat is running and blocked on its input.
		// It never exits on its own, so the caller must destroy it.
		cat.getOutputStream().write('\n');
		cat.getOutputStream().flush();
		cat.getInputStream().read();
		return cat;
	}

	/** A process's resident size, as /proc/<pid>/statm gives it in 4 kB pages. */
	static String memoryOf(Process process) throws IOException {
		String statm = new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/statm")));
		// The second field of statm is the resident page count. For example, "5000 350 …" gives
		// 350 pages, or 1400 kB, formatted by the app's own size formatter so that it matches
		// dialog text. This needs Linux /proc.
		return MediaUtils.formatSizeFromKb(Long.parseLong(statm.trim().split(" ")[1]) * 4);
	}

	@Test
	public void statusButtonsClearRamSparingIgnoredAppsAndOpenTheCleaner() throws Exception {
		// The ignore file maps a package to its label; listing Beta here is what should spare it
		// from the boost.
		app.getSharedPreferences("ignore", 0).edit().putString(BETA, "Beta").commit();
		Process alpha = steadyProcess();
		// Alpha's pid is cat's real one, so the memory freed is cat's actual size. Beta's pid 11
		// is made up.
		processes(proc(ALPHA, (int) alpha.pid(), 400), proc(BETA, 11, 400));
		Tabs tabs = start(0);
		Tabs.statusPanel.findViewById(R.id.button1).performClick();
		// The progress dialog shows first; settling lets the result dialog follow.
		assertTrue(dialogText().contains("Please wait"));
		StartApp.settle();
		// memoryOf runs inside the assertion, before destroy, while cat still holds its memory.
		assertEquals("Memory boost\nProcesses closed: 1 Memory freed: " + memoryOf(alpha) + " \nOK\n", dialogText());
		alpha.destroy();
		// The shadow records the last package passed to killBackgroundProcesses.
		assertEquals(ALPHA, shadowOf(am).getBackgroundPackage());

		Tabs.statusPanel.findViewById(R.id.button2).performClick();
		Intent intent = next();
		assertEquals(ToolsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(4, intent.getIntExtra("index", -1));
	}

	@Test
	public void processListFollowsFilterSettingsAndIgnoreList() throws Exception {
		// Home answers the home intent, Widget answers the widget update broadcast, svc runs at
		// service importance, other is a system app and ign is ignored.
		resolves(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "com.d.Home");
		resolves(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), "com.e.Widget");
		StartApp.install("com.c.svc", "Service", 0);
		StartApp.install("com.f.other", "Other", ApplicationInfo.FLAG_SYSTEM);
		StartApp.install("com.g.ign", "Ignored", 0);
		StartApp.install("com.h.host", "Host", 0);
		app.getSharedPreferences("ignore", 0).edit().putString("com.g.ign", "Ignored").commit();
		// A process of several packages is listed under the one its name starts with.
		ActivityManager.RunningAppProcessInfo shared = proc("com.h.host:remote", 17, 400);
		shared.pkgList = new String[] {"com.g.ign", "com.h.host"};
		processes(proc(ALPHA, 11, 400), proc("com.c.svc", 12, 300), proc("com.d.Home", 13, 400),
				proc("com.e.Widget", 14, 400), proc("com.f.other", 15, 400), proc("com.g.ign", 16, 400), shared);
		Tabs tabs = start(1);
		// With the stored defaults, the system app and the ignored app are left out. The
		// two-package process is listed once, as Host.
		assertEquals("Alpha Home Host Widget Service", rows(tabs));

		// A process of no installed package is listed under its own name.
		processes(proc(ALPHA, 11, 400), proc("com.c.svc", 12, 300), proc("com.d.Home", 13, 400),
				proc("com.e.Widget", 14, 400), proc("com.f.other", 15, 400), proc("com.g.ign", 16, 400), shared,
				proc("com.x.gone", 18, 400));
		// The key "showLuncher" is used as the code spells it. With the widget, service and
		// launcher filters off and showMain on, Home, Widget and Service drop out while the system
		// app Other appears. button02 reloads the list.
		prefs.edit().putBoolean("showWidget", false).putBoolean("showService", false)
				.putBoolean("showLuncher", false).putBoolean("showMain", true).commit();
		Tabs.processPanel.findViewById(R.id.button02).performClick();
		StartApp.settle();
		assertEquals("Alpha com.x.gone Host Other", rows(tabs));
	}

	@Test
	public void sortIsChosenFromTheMenuAndRemembered() throws Exception {
		Process beta = steadyProcess();
		// Alpha's pid 0 has no /proc entry, so it shows 0.0% CPU and 0KB.
		processes(proc(ALPHA, 0, 400), proc(BETA, (int) beta.pid(), 400));
		Tabs tabs = start(1);
		assertEquals("Alpha Beta", rows(tabs));
		Tabs.processPanel.findViewById(R.id.button3).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Item 2 is titled Memory; its listener is called directly instead of tapping the popup.
		assertEquals("Memory", menu.getMenu().getItem(2).getTitle().toString());
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
		StartApp.settle();
		assertEquals("Beta Alpha", rows(tabs));
		// The CPU figure varies between runs and is matched loosely. Beta's memory must equal
		// cat's resident size.
		assertTrue(text(tabs.processList.gridView).matches("Beta\nCPU [.\\d]+%, Memory " + memoryOf(beta) + "\nAlpha\nCPU 0.0%, Memory 0KB\n"));

		// A second launch in the same test checks that the chosen sort was stored.
		tabs = start(1);
		assertEquals("Beta Alpha", rows(tabs));
		Tabs.processPanel.findViewById(R.id.button3).performClick();
		assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(2).isChecked());
		beta.destroy();
	}

	/** Long-presses row position by touch and picks the menu entry titled item. */
	static void menu(GridView grid, int position, String item) {
		// getChildAt counts only the rows laid out on screen. Holding for 1000 ms of looper time
		// passes the long-press timeout, and (20, top + 20) lands inside the row. If no title
		// matches, nothing is clicked, and if the long press did not fire, an earlier popup may be
		// the latest.
		View row = grid.getChildAt(position);
		touch(grid, MotionEvent.ACTION_DOWN, 20, row.getTop() + 20);
		idle(1000);
		touch(grid, MotionEvent.ACTION_UP, 20, row.getTop() + 20);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++) {
			if (popup.getMenu().getItem(i).getTitle().toString().equals(item)) {
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowTapTogglesItsBoxAndLongPressMenuActsOnTheApp() throws Exception {
		// Only Beta gets a launcher activity, so "Switch to" can start Beta but not Alpha.
		resolves(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BETA), BETA);
		Tabs tabs = start(1);
		GridView grid = tabs.processList.gridView;
		AppProcess alpha = (AppProcess) grid.getItemAtPosition(0);
		AppProcess beta = (AppProcess) grid.getItemAtPosition(1);
		// Rows start checked, and tapping a row flips its box.
		assertTrue(alpha.checkBox.isChecked());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertFalse(alpha.checkBox.isChecked());

		menu(grid, 1, "Switch to");
		assertTrue(beta.checkBox.isChecked());
		assertEquals(BETA + ".Main", next().getComponent().getClassName());
		menu(grid, 0, "Switch to");
		assertEquals("This app cannot be opened", ShadowToast.getTextOfLatestToast());
		menu(grid, 1, "Details");
		Intent intent = next();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + BETA,
				intent.getAction() + " " + intent.getData());
		menu(grid, 1, "Uninstall");
		intent = next();
		assertEquals(Intent.ACTION_DELETE + " package:" + BETA, intent.getAction() + " " + intent.getData());
		// The row goes even though the shadow's process list still holds Beta.
		menu(grid, 1, "Kill");
		assertEquals(BETA, shadowOf(am).getBackgroundPackage());
		assertEquals("Alpha", rows(tabs));
		// Ignore removes the last row and stores Alpha in the ignore list.
		menu(grid, 0, "Ignore");
		assertEquals("", rows(tabs));
		assertTrue(IgnoreActivity.getIgnoredPackages(app).contains(ALPHA));
	}

	@Test
	public void killAllKillsOnlyTheCheckedApps() throws Exception {
		Tabs tabs = start(1);
		GridView grid = tabs.processList.gridView;
		// This tap clears Alpha's box, leaving only Beta checked.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Beta is gone once killed, as on a device.
		processes(proc(ALPHA, 0, 400));
		Tabs.processPanel.findViewById(R.id.button01).performClick();
		assertEquals(BETA, shadowOf(am).getBackgroundPackage());
		StartApp.settle();
		assertEquals("Alpha", rows(tabs));
	}

	/**
	 * The tiles' ids are their label string ids, listed here in grid order. The first twelve are
	 * settings toggles or dialogs, and the remaining eleven open ToolsActivity.
	 */
	static final int[] TOOLS = {R.string.systeminfo_bluetooth, R.string.systeminfo_wifi, R.string.powersaving_mobile,
			R.string.savebattery_autosync, R.string.systeminfo_gps, R.string.savebattery_orientation,
			R.string.savebattery_hapticfeedback, R.string.powersaver_airplane, R.string.powersaving_brightness,
			R.string.txt_outTime, R.string.txt_volume, R.string.txt_volumeMode, R.string.tools_uninstall,
			R.string.tools_installer, R.string.tools_appbackup, R.string.tools_app2sd, R.string.tools_startup,
			R.string.tools_batteryuse, R.string.tools_fileManager, R.string.tools_cache, R.string.tools_clean,
			R.string.tools_systeminfo, R.string.tools_permission};

	@Test
	public void toolsGridShowsEveryItem() throws Exception {
		Tabs tabs = start(2);
		// The hint line comes first, then one line per label. The replaces strip spaces padded
		// around labels.
		StringBuilder expected = new StringBuilder("Long press an item and drag it to change position\n");
		for (int tool : TOOLS) {
			expected.append(tabs.getString(tool)).append('\n');
		}
		assertEquals(expected.toString(), text(tabs.toolsLayout).replace("\n ", "\n").replace(" \n", "\n"));
	}

	@Test
	public void togglesChangeTheirSettingAndShowTheirIcon() throws Exception {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// Starting state: background data on, Bluetooth on and Wi-Fi off, so the Bluetooth and
		// mobile tiles start with their "on" icons.
		shadowOf(cm).setBackgroundDataSetting(true);
		Settings.System.putInt(app.getContentResolver(), Settings.System.BLUETOOTH_ON, 1);
		app.getSystemService(WifiManager.class).setWifiEnabled(false);
		Tabs tabs = start(2);
		DraggableGridView grid = tabs.toolsTab.toolsGrid;
		assertEquals(R.drawable.shortcuts_bluetooth_on, icon(grid.findViewById(R.string.systeminfo_bluetooth)));
		assertEquals(R.drawable.shortcuts_mobilenetworks_on, icon(grid.findViewById(R.string.powersaving_mobile)));

		int[][] toggles = {
				{R.string.savebattery_orientation, R.drawable.shortcuts_orientation_on},
				{R.string.savebattery_hapticfeedback, R.drawable.shortcuts_hapticfeedback_on},
				{R.string.powersaver_airplane, R.drawable.shortcuts_airplane_on},
				{R.string.savebattery_autosync, R.drawable.shortcuts_sync_on},
				{R.string.systeminfo_gps, R.drawable.shortcuts_gps_on},
				{R.string.powersaving_mobile, R.drawable.shortcuts_mobilenetworks_on}};
		// Each tap flips that setting, and the tile must then show the icon given beside it.
		for (int[] toggle : toggles) {
			View tile = tap(grid, toggle[0]);
			assertEquals(tabs.getString(toggle[0]), toggle[1], icon(tile));
		}
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON));
		assertTrue(android.content.ContentResolver.getMasterSyncAutomatically());
		// The hidden mobile data switch is gone from this platform, so its settings screen opens and
		// the tile keeps showing the state that stays.
		assertEquals("com.android.phone.Settings", next().getComponent().getClassName());
		// next() returns the latest start first: the mobile tile was tapped after GPS, so its
		// screen came out before the location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());

		View wifi = tap(grid, R.string.systeminfo_wifi);
		assertTrue(app.getSystemService(WifiManager.class).isWifiEnabled());
		// 3 is WifiManager's WIFI_STATE_ENABLED; the tile's icon follows this broadcast.
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra("wifi_state", 3));
		View bluetooth = tap(grid, R.string.systeminfo_bluetooth);
		// 10 is BluetoothAdapter's STATE_OFF; the tap turned Bluetooth off from on.
		app.sendBroadcast(new Intent("android.bluetooth.adapter.action.STATE_CHANGED")
				.putExtra("android.bluetooth.adapter.extra.STATE", 10));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.shortcuts_wifi_on, icon(wifi));
		assertEquals(R.drawable.shortcuts_bluetooth_off, icon(bluetooth));
		assertFalse(android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

	@Test
	public void brightnessTimeoutVolumeAndRingerOpenTheirDialogs() throws Exception {
		Tabs tabs = start(2);
		DraggableGridView grid = tabs.toolsTab.toolsGrid;
		tap(grid, R.string.powersaving_brightness);
		assertEquals("com.tools.powersaving.SaveBatteryScreenActivity", next().getComponent().getClassName());

		tap(grid, R.string.txt_outTime);
		// The timeout spinner is the second child of the dialog's widget_frame; entry 3 is 60000
		// ms, one minute.
		Spinner timeouts = (Spinner) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.widget_frame)).getChildAt(1);
		timeouts.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

		AudioManager audio = app.getSystemService(AudioManager.class);
		tap(grid, R.string.txt_volume);
		Dialog volume = ShadowDialog.getLatestDialog();
		SeekBar music = (SeekBar) volume.findViewById(R.id.slider3);
		// slider3 is the music stream, and button1 applies the sliders.
		music.setProgress(music.getMax());
		volume.findViewById(R.id.button1).performClick();
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		tap(grid, R.string.txt_volumeMode);
		// Entry 0 of the ringer list is silent.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(0);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void toolItemsOpenToolsActivityOnTheirTool() throws Exception {
		Tabs tabs = start(2);
		DraggableGridView grid = tabs.toolsTab.toolsGrid;
		Environment.getExternalStorageDirectory().mkdirs();
		// indexes[i] is the ToolsActivity index for TOOLS[12 + i], so uninstall opens index 7 and
		// permission opens index 13.
		int[] indexes = {7, 6, 12, 11, 8, 9, 5, 3, 4, 10, 13};
		for (int i = 0; i < indexes.length; i++) {
			tap(grid, TOOLS[12 + i]);
			Intent intent = next();
			assertEquals(ToolsActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(indexes[i], intent.getIntExtra("index", -1));
		}
	}

	@Test
	public void draggingATileReordersTheGridAndTheOrderComesBack() throws Exception {
		Tabs tabs = start(2);
		DraggableGridView grid = tabs.toolsTab.toolsGrid;
		View first = grid.getChildAt(0), third = grid.getChildAt(2);
		// The press lands 10 px inside the first tile at mid-height and is held 1000 ms to start
		// the drag. The moves then go in 20 px steps to 10 px inside the third tile's right edge.
		float y = first.getTop() + first.getHeight() / 2f;
		touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 10, y);
		idle(1000);
		for (float x = first.getLeft() + 10; x < third.getRight() - 10; x += 20) {
			touch(grid, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(grid, MotionEvent.ACTION_UP, third.getRight() - 10, y);
		shadowOf(Looper.getMainLooper()).idle();
		// Bluetooth, the first tile, is now third. order_tools lists the original positions in
		// their new order, so "1, 2, 0, 3, " means Wi-Fi, the old third tile, Bluetooth, then the
		// rest unchanged.
		assertEquals(R.string.systeminfo_bluetooth, grid.getChildAt(2).getId());
		assertTrue(prefs.getString("order_tools", ""), prefs.getString("order_tools", "").startsWith("1, 2, 0, 3, "));

		// A fresh launch must rebuild the grid from the saved order.
		tabs = start(2);
		assertEquals(R.string.systeminfo_wifi, tabs.toolsTab.toolsGrid.getChildAt(0).getId());
		assertEquals(R.string.systeminfo_bluetooth, tabs.toolsTab.toolsGrid.getChildAt(2).getId());
	}

	@Test
	public void aGridFromALayoutTakesItsColumnsAndTouches() throws Exception {
		Tabs tabs = start(2);
		// numColumns comes from the attribute set. Three plain TextViews laid out in 200×400 must
		// fill two columns, and a tap at (50, 10) must be handled without changing that layout.
		DraggableGridView grid = new DraggableGridView(tabs, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.numColumns, "2").build());
		for (int i = 0; i < 3; i++) {
			grid.addView(new TextView(tabs));
		}
		grid.layout(0, 0, 200, 400);
		touch(grid, MotionEvent.ACTION_DOWN, 50, 10);
		touch(grid, MotionEvent.ACTION_UP, 50, 10);
		// With two columns, the third child wraps under the first.
		assertEquals(grid.getChildAt(0).getLeft(), grid.getChildAt(2).getLeft());
		assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getLeft());
	}

	@Test
	public void adBannerIsPlacedOnlyWithANetwork() throws Exception {
		Tabs tabs = start(0);
		// With the default network, adLinearLayout holds one view. After the active network is
		// cleared, a fresh launch leaves it empty.
		assertEquals(1, ((ViewGroup) tabs.findViewById(R.id.adLinearLayout)).getChildCount());
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tabs = start(0);
		assertEquals(0, ((ViewGroup) tabs.findViewById(R.id.adLinearLayout)).getChildCount());
	}

	@Test
	@Config(qualifiers = "large-land")
	public void dualPaneShowsTheChosenToolBesideTheList() throws Exception {
		Tabs tabs = start(0);
		// The list is the first child of the fragment's view, and linearLayout2 is the pane that
		// hosts the chosen fragment.
		ListView list = (ListView) ((ViewGroup) tabs.fragment.getView()).getChildAt(0);
		ViewGroup pane = (ViewGroup) tabs.findViewById(R.id.linearLayout2);
		// Ends on the status tab, which the list keeps as its choice for the next start.
		for (int i = 13; i >= 0; i--) {
			// The clicked view comes from the adapter. Idling runs the fragment change before the
			// pane is checked.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tabs.fragment.tabFragments[i].getView(), pane.getChildAt(0));
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, Tabs.statusPanel.getVisibility());
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, Tabs.processPanel.getVisibility());
			// At entry 5, the file manager loads the Music folder, and the back key must return it
			// to the storage root.
			if (i == 5) {
				String root = Environment.getExternalStorageDirectory().getPath();
				((FileManagerFragment) tabs.fragment.tabFragments[5]).loadDirectory(root + "/Music");
				tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				assertEquals(root, ((TextView) tabs.findViewById(R.id.file_textview01)).getText().toString());
			}
		}
	}
}
