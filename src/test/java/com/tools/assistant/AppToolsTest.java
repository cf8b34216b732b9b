/*
 * Robolectric tests that open each app tool inside ToolsActivity, passing the tool's "index"
 * extra, against a shadow package manager that setUp fills before any activity exists. install
 * builds each PackageInfo, marks every requested permission granted and, when asked, registers a
 * BOOT_COMPLETED receiver for the package. Tests read every adapter row through rows, tap visible
 * rows, pick popup entries by title with choose, and read launched screens with started(). Each
 * test removes or changes packages only after the first listing, then refreshes or re-opens the
 * tool to check the new rows.
 */
package com.tools.assistant;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brarilor.StartApp;
import com.brarilor.ToolsActivity;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app tools (uninstall, app2sd, permissions, startup manager) on a device with these apps:
 * Zeta (user, movable, SMS and contacts permissions, starts at boot), Alpha (user, on the SD card,
 * starts at boot), Beta (user, in phone memory) and Sys (system, SMS permission, starts at boot),
 * beside this app itself ("System Assistant").
 */
@RunWith(RobolectricTestRunner.class)
public class AppToolsTest {
	static final int INTERNAL = PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
	/**
	 * The action string started() prints for an app's details screen, compared against whole
	 * "action data" strings.
	 */
	static final String DETAILS = "android.settings.APPLICATION_DETAILS_SETTINGS";
	Application app;
	/**
	 * Packages added here are the ones the tools list; deleting one here is seen on the next
	 * refresh.
	 */
	ShadowPackageManager pm;
	/**
	 * Kept so a test can drive the open activity's lifecycle again after open returns.
	 */
	ActivityController<ToolsActivity> controller;

	@Before
	public void setUp() throws Exception {
		StartApp.device();
		app = RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		// The apk sizes fix the shown sizes: Zeta's 3000 bytes shows as 2.93KB (3000 / 1024 =
		// 2.93), Alpha's 1000 bytes as "1000B", and Beta's path has no file behind it, so it shows
		// 0B.
		install("com.a.zeta", "Zeta", 0, apk("zeta", 3000), PackageInfo.INSTALL_LOCATION_AUTO, true,
				"android.permission.SEND_SMS", "android.permission.READ_CONTACTS");
		install("com.a.alpha", "Alpha", ApplicationInfo.FLAG_EXTERNAL_STORAGE, apk("alpha", 1000), INTERNAL, true);
		install("com.a.beta", "Beta", 0, "/data/app/com.a.beta-1.apk", INTERNAL, false);
		install("com.a.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, "/system/app/Sys.apk", INTERNAL, true,
				"android.permission.SEND_SMS");
	}

	/**
	 * Writes size zero bytes into the files directory so the size read from sourceDir is exact,
	 * and returns the path to use as sourceDir.
	 */
	String apk(String name, int size) throws Exception {
		File apk = new File(app.getFilesDir(), name + ".apk");
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(new byte[size]);
		}
		return apk.getPath();
	}

	void install(String pkg, String label, int flags, String apk, int location, boolean boot,
			String... permissions) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.installLocation = location;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		info.applicationInfo.sourceDir = apk;
		info.requestedPermissions = permissions;
		// The flags array has one entry per permission, so a package with no permissions gets two
		// empty arrays.
		info.requestedPermissionsFlags = new int[permissions.length];
		Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
		pm.installPackage(info);
		// Only packages passed boot = true get a receiver, so Beta is the one user app missing
		// from the startup manager.
		if (boot) {
			ResolveInfo receiver = new ResolveInfo();
			receiver.activityInfo = new ActivityInfo();
			receiver.activityInfo.packageName = pkg;
			receiver.activityInfo.name = pkg + ".BootReceiver";
			receiver.activityInfo.applicationInfo = info.applicationInfo;
			// The receiver's applicationInfo is the package's own object, so its label and flags
			// match what the other tools read.
			pm.addResolveInfoForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED), receiver);
		}
	}

	/** Opens the tool as the tools tab does, with its index. */
	<T> T open(int index) throws Exception {
		// setup() carries the activity through create, start and resume before settle runs the
		// pending work, so the fragment's list is filled on return.
		controller = Robolectric.buildActivity(ToolsActivity.class,
				new Intent().putExtra("index", index)).setup();
		StartApp.settle();
		// The unchecked cast takes its type from the caller's variable; the tool's fragment sits
		// in android.R.id.content.
		return (T) ((FragmentActivity) controller.get()).getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
	}

	static String shown(View view) {
		StringBuilder out = new StringBuilder();
		StartApp.shown(view, out);
		return out.toString();
	}

	/** What each row of the list shows, the rows below the screen too. */
	static String rows(AdapterView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView makes the adapter build a fresh view per position, so rows off
			// the screen are read too.
			StartApp.shown(list.getAdapter().getView(i, null, list), out);
		}
		return out.toString();
	}

	static void tap(AdapterView grid, int position) {
		// getChildAt counts only laid-out rows, so this works only for positions on screen; the
		// position also serves as the row id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** Picks the popup menu entry with this title. */
	static void choose(String title) {
		// Reads the most recent popup; every item whose title matches gets clicked, and no match
		// clicks nothing without failing.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		for (int i = 0; i < popup.getMenu().size(); i++) {
			if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
			}
		}
	}

	/** The one screen the app has asked the system for since the last call, as "action data". */
	String started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// A second started screen fails the test, so each call proves exactly one launch since the
		// last.
		assertNull(shadowOf(app).getNextStartedActivity());
		return intent.getAction() + " " + intent.getDataString();
	}

	@Test
	public void uninstallListsUserAppsSortsTicksAndRemoves() throws Exception {
		UninstallFragment fragment = open(7);
		AdapterView grid = fragment.gridView;
		// Install times vary per run, so the time is matched by pattern; System Assistant's size
		// is matched loosely for the same reason.
		String date = "Time: [-0-9]+\n";
		assertTrue(rows(grid).matches("Alpha\nSize: 1000B, " + date + "SD card\nBeta\nSize: 0B, " + date
				+ "Phone\nSystem Assistant\nSize: [^\n]*\nSD card\nZeta\nSize: 2.93KB, " + date + "SD card\n"));

		fragment.rootView.findViewById(R.id.button1).performClick();
		// After sorting by size Zeta sits at position 1, and the choice is saved in prefs under
		// "sort" as 2.
		choose("Size");
		assertEquals("Zeta", ((AppInfoItem) grid.getItemAtPosition(1)).label);
		assertEquals(2, fragment.prefs.getInt("sort", 0));
		// Ticking Zeta and pressing button2 asks the system to delete exactly that package.
		tap(grid, 1);
		fragment.rootView.findViewById(R.id.button2).performClick();
		assertEquals(Intent.ACTION_DELETE + " package:com.a.zeta", started());

		// A long press by touch shows the menu and leaves the row's tick as it was.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View row = grid.getChildAt(2);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 5, row.getTop() + 5, 0));
			// One second of idle after DOWN outlasts the long-press timeout before UP arrives, so
			// the press counts as long.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertFalse(((AppInfoItem) grid.getItemAtPosition(2)).checked);
		choose("Details");
		assertEquals(DETAILS + " package:com.a.alpha", started());

		// The package leaves the package manager first; button3 then rebuilds the list, which must
		// no longer show Zeta.
		pm.deletePackage("com.a.zeta");
		fragment.rootView.findViewById(R.id.button3).performClick();
		StartApp.settle();
		assertFalse(rows(grid).contains("Zeta"));
	}

	@Test
	public void permissionsListTheUserAppsHoldingThemWithHighlightedDescription() throws Exception {
		AppListFragment fragment = open(13);
		AdapterView list = (AdapterView) fragment.contentView;
		// Sys also requests SEND_SMS but is a system app, so only Zeta is listed.
		assertEquals("Zeta\nSend SMS, Read contacts\n", rows(list));
		Spanned text = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.textView2)).getText();
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// The highlighted spans cover the words after the action, with their leading space: "
		// SMS", then " contacts".
		assertEquals(" SMS", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		assertEquals(" contacts", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());

		tap(list, 0);
		choose("Uninstall");
		assertEquals(Intent.ACTION_DELETE + " package:com.a.zeta", started());
	}

	@Test
	public void app2sdListsUserAppsByWhereTheyAreAndShowsTheTipWhenEmpty() throws Exception {
		App2SdFragment fragment = open(11);
		// Zeta, with no external flag, is in the app list; Alpha, flagged external, is on the SD
		// list; Beta is among the data list's rows.
		assertEquals("Zeta\n2.93KB\n", rows((AdapterView) fragment.appList));
		assertEquals("Alpha\n1000B\n", rows((AdapterView) fragment.sdList));
		assertTrue(rows((AdapterView) fragment.dataList).contains("Beta\n"));
		assertEquals(View.GONE, fragment.sdEmptyTip.getVisibility());

		tap((AdapterView) fragment.sdList, 0);
		choose("Details");
		assertEquals(DETAILS + " package:com.a.alpha", started());

		pm.deletePackage("com.a.alpha");
		// Cycling the lifecycle reloads the lists, which is when the emptied SD list shows its
		// tip.
		controller.pause().stop().start().resume();
		StartApp.settle();
		assertEquals("No apps", fragment.sdEmptyTip.getText().toString());
		assertEquals(View.VISIBLE, fragment.sdEmptyTip.getVisibility());
	}

	@Test
	public void startupManagerSavesTicksAndListsTickedFirst() throws Exception {
		StartupManagerFragment fragment = open(8);
		// Sys is left out of the user grid as a system app; Beta is absent because it has no boot
		// receiver.
		assertEquals("Alpha\nSystem Assistant\nZeta\n", rows(fragment.userGrid));
		tap(fragment.userGrid, 2);
		// A tick is saved as a boolean under the package name.
		assertTrue(fragment.prefs.getBoolean("com.a.zeta", false));
		// System Assistant's own row, at position 1, has its checkbox disabled.
		assertFalse(((CheckBox) ((ViewGroup) fragment.userGrid.getChildAt(1)).getChildAt(2)).isEnabled());

		fragment = open(8);
		// Re-opened, the ticked Zeta is listed first, ahead of the unticked rows in their order.
		assertEquals("Zeta\nAlpha\nSystem Assistant\n", rows(fragment.userGrid));
		assertTrue(((CheckBox) ((ViewGroup) fragment.userGrid.getChildAt(0)).getChildAt(2)).isChecked());
		tap(fragment.userGrid, 0);
		// Unticking removes the key rather than storing false.
		assertFalse(fragment.prefs.contains("com.a.zeta"));

		((ViewGroup) fragment.tabStrip).getChildAt(1).performClick();
		StartApp.settle();
		// The tab strip's second child switches to the system grid, where only Sys appears.
		assertEquals("Sys\n", rows(fragment.systemGrid));
	}
}
