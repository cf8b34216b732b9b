/*
 * Robolectric tests for MyWidget, MyWidget2 and MyWidget6 hosted by ShadowAppWidgetManager, and
 * for Widget6Configuration, which sets the target of each MyWidget6 slot. The Host shadow turns a
 * provider-wide updateAppWidget into per-id updates, so the views the tests read change. setUp
 * makes com.a, com.b and com.c background processes and ignores com.c, so a kill affects two apps.
 * click idles the main looper so the work a click posts has run before views are read.
 */
package com.tools.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brarilor.IgnoreActivity;
import com.brarilor.Tabs;
import com.brarilor.ToolsActivity;
import com.tools.assistant.StartupManagerFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import ikey.ayukyo.youhua.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three home-screen widgets as a home screen hosts them, and the shortcut widget's setup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.Host.class)
public class WidgetsTest {
	/** A home screen applies a provider-wide update to each of its widgets; Robolectric's host drops it. */
	@Implements(AppWidgetManager.class)
	public static class Host extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Looks up every id under provider and applies views to each, so widgets made by
			// createWidget receive the update.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	Context context;
	ShadowAppWidgetManager host;
	ActivityManager am;
	/**
	 * run appends to this list and passes it to setProcesses again, so processes accumulate across
	 * calls.
	 */
	List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();

	/** Three user apps run in the background; the last one is on the ignore list. */
	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		host = shadowOf(AppWidgetManager.getInstance(context));
		am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (String name : new String[] { "com.a", "com.b", "com.c" }) {
			run(name);
		}
		// Ignores com.c under the label C, so it is neither counted nor killed.
		IgnoreActivity.addIgnored(context, "C", "com.c");
	}

	private void run(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		shadowOf(context.getPackageManager()).installPackage(info);
		// Each process reuses the current JVM's pid.
		RunningAppProcessInfo process = new RunningAppProcessInfo(name,
				(int) ProcessHandle.current().pid(), new String[] { name });
		process.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		processes.add(process);
		shadowOf(am).setProcesses(processes);
	}

	private String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	private void click(int widget, int id) {
		host.getViewFor(widget).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void myWidgetShowsKillableAppsAndRefreshScansAgain() {
		// A new widget counts com.a and com.b, and shows a nonzero memory figure with a unit.
		int id = host.createWidget(MyWidget.class, R.layout.widget_1);
		assertEquals("Apps to close: 2", text(host.getViewFor(id), R.id.textView1));
		assertTrue(text(host.getViewFor(id), R.id.textView2).matches("Memory to free: [1-9][\\d.,]*[KMG]B"));
		// com.d, started after the widget was drawn, is counted only after linear1 scans again.
		run("com.d");
		click(id, R.id.linear1);
		assertEquals("Apps to close: 3", text(host.getViewFor(id), R.id.textView1));
	}

	@Test
	public void myWidgetClearKillsAllButTheIgnoredAndSaysSo() {
		int id = host.createWidget(MyWidget.class, R.layout.widget_1);
		// imageView2 kills the non-ignored processes and shows a toast with the count.
		click(id, R.id.imageView2);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Processes closed: 2 Memory freed: "));
		// The ignored com.c runs last, so the last kill names it if it was not spared.
		assertEquals("com.b", shadowOf(am).getBackgroundPackage());
		assertEquals("Apps to close: 0", text(host.getViewFor(id), R.id.textView1));
		// After the kill, both figures drop to zero.
		assertEquals("Memory to free: 0MB", text(host.getViewFor(id), R.id.textView2));
	}

	@Test
	public void myWidgetIconOpensTabs() {
		int id = host.createWidget(MyWidget.class, R.layout.widget_1);
		// imageView1 starts Tabs.
		click(id, R.id.imageView1);
		assertEquals(Tabs.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myWidget2KillsWithToastUnlessSwitchedOff() {
		int id = host.createWidget(MyWidget2.class, R.layout.widget_2);
		click(id, R.id.imageView12);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Processes closed: 2 "));
		assertEquals("com.b", shadowOf(am).getBackgroundPackage());
		// widgetNotification false turns the toast off. Killing "none" resets the shadow's last
		// killed package, so seeing com.b afterwards proves the second click still killed.
		context.getSharedPreferences(context.getPackageName(), 0).edit()
				.putBoolean("widgetNotification", false).commit();
		ShadowToast.reset();
		am.killBackgroundProcesses("none");
		click(id, R.id.imageView12);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("com.b", shadowOf(am).getBackgroundPackage());
	}

	/**
	 * Starts the configuration screen the way a launcher does, with the configure action and the
	 * widget id.
	 */
	private Activity configure(int id) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		return Robolectric.buildActivity(Widget6Configuration.class, intent).setup().get();
	}

	private View button(Activity activity, int index) {
		// The content's first child holds the slot list at 0 and the button bar at 1; button 0 is
		// OK and button 1 is Cancel.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return ((ViewGroup) root.getChildAt(1)).getChildAt(index);
	}

	@Test
	public void configurationSavesASlotsChoiceAndOkUpdatesTheWidget() {
		int id = host.createWidget(MyWidget6.class, R.layout.widget_6);
		Activity activity = configure(id);
		ListView slots = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Five slots; each row shows "Location n" and its current target, and slot 1 defaults to
		// Power saver.
		assertEquals(5, slots.getCount());
		View row = slots.getAdapter().getView(1, null, slots);
		assertEquals("Location 2", text(row, R.id.textView1));
		assertEquals("Power saver", text(row, R.id.textView2));
		slots.performItemClick(row, 1, 1);
		// The choice dialog offers nine targets. Picking the last updates the list at once, while
		// the widget keeps Power saver until OK.
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(9, choice.getListView().getCount());
		shadowOf(choice).clickOnItem(8);
		assertEquals("Move to SD", text(slots.getAdapter().getView(1, null, slots), R.id.textView2));
		assertEquals("Power saver", text(host.getViewFor(id), R.id.textView2));
		button(activity, 0).performClick();
		assertEquals("Move to SD", text(host.getViewFor(id), R.id.textView2));
		// OK returns RESULT_OK with the widget id, which a widget host requires to keep the
		// widget.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void configurationCancelReturnsWithoutTheWidget() {
		Activity activity = configure(host.createWidget(MyWidget6.class, R.layout.widget_6));
		button(activity, 1).performClick();
		assertTrue(activity.isFinishing());
		// Cancel returns RESULT_CANCELED with no result Intent.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}

	/**
	 * All nine targets across two widgets, after the boot-time notification, which also opens
	 * ToolsActivity, has been posted. Each slot shows the choice list's icon and label.
	 */
	@Test
	public void eachSlotShowsAndOpensItsTarget() {
		// Posts the boot-time notification before any widget exists; its content Intent is checked
		// at the end.
		StartupManagerFragment.notifyBootTime(context, 10, 5);
		// ids[0] keeps the default slot values 0 to 4. ids[1] gets values 5 to 8 in slots 0 to 3
		// through its own preference file, named the package plus the widget id.
		int[] ids = host.createWidgets(MyWidget6.class, R.layout.widget_6, 2);
		for (int j = 0; j < 4; j++) {
			context.getSharedPreferences(context.getPackageName() + ids[1], 0).edit()
					.putInt("widget6" + j, j + 5).commit();
		}
		// An update broadcast naming only ids[1] makes the provider redraw that widget from those
		// preferences.
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, MyWidget6.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { ids[1] }));
		shadowOf(Looper.getMainLooper()).idle();
		// Used only for shortcutItems, which pairs each target's icon resource with its label
		// resource.
		Widget6Configuration table = (Widget6Configuration) configure(ids[0]);
		String[] targets = { "Tabs 2", "ToolsActivity 2", "Tabs 1", "ToolsActivity 3",
				"ToolsActivity 5", "ToolsActivity 7", "ToolsActivity 6", "ToolsActivity 4",
				"ToolsActivity 11" };
		int[][] slots = { { R.id.linearlayout1, R.id.imageView1, R.id.textView1 },
				{ R.id.linearlayout2, R.id.imageView2, R.id.textView2 },
				{ R.id.linearlayout3, R.id.imageView3, R.id.textView3 },
				{ R.id.linearlayout4, R.id.imageView4, R.id.textView4 },
				{ R.id.linearlayout5, R.id.imageView5, R.id.textView5 } };
		// Value v is in widget ids[v / 5], slot v % 5, so value 7 is ids[1], slot 2.
		for (int value = 0; value < 9; value++) {
			int id = ids[value / 5];
			int[] slot = slots[value % 5];
			View widget = host.getViewFor(id);
			assertEquals(context.getString(table.shortcutItems[value][1]), text(widget, slot[2]));
			assertEquals(table.shortcutItems[value][0], shadowOf(((ImageView) widget.findViewById(slot[1]))
					.getDrawable()).getCreatedFromResId());
			click(id, slot[0]);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Tabs targets carry tableIndex and the others index; the expected string joins the
			// class's simple name with that extra.
			String name = started.getComponent().getShortClassName();
			assertEquals(targets[value], name.substring(name.lastIndexOf('.') + 1) + " "
					+ started.getIntExtra(name.endsWith("Tabs") ? "tableIndex" : "index", -1));
		}
		// The notification's content Intent carries index 8.
		assertEquals(8, shadowOf(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(840113).contentIntent).getSavedIntent().getIntExtra("index", 0));
	}
}
