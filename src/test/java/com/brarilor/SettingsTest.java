/*
 * Robolectric tests of SettingsActivity, reached through SettingsTabActivity, and of the two
 * repeating alarms it schedules for auto boost and auto cache clean. Helpers open the settings
 * tab, find and click preference rows by title, answer choice dialogs, fire the next alarm and
 * wait for worker threads. The boolean rows write the preferences file named after the package,
 * the same file MyReceiver reads, so the tests check that file directly. finish() and process()
 * are also used by the other test classes in this package.
 */
package com.brarilor;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, reached from the main screen's menu, and the auto boost and auto cache clean alarms. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;
	private SharedPreferences prefs;
	private SettingsActivity settings;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The preferences file named after the package, where the checkbox rows store their keys.
		prefs = app.getSharedPreferences(app.getPackageName(), 0);
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Starts SettingsTabActivity with the intent given and its tab's content as the TabHost does. */
	private void open(Intent intent) {
		SettingsTabActivity host = Robolectric.buildActivity(SettingsTabActivity.class, intent).setup().get();
		Intent content = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		settings = Robolectric.buildActivity(SettingsActivity.class, content).setup().get();
	}

	private Preference row(String title) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Throws with the title as its message when no row has it, so a renamed or missing row
			// fails at the lookup.
			if (title.equals(((Preference) list.getItemAtPosition(i)).getTitle().toString())) {
				return (Preference) list.getItemAtPosition(i);
			}
		}
		throw new AssertionError(title);
	}

	private void click(String title) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Compares by identity with the row found by title, then clicks at that list position.
			// A disabled row ignores the click, and the first test relies on that.
			if (list.getItemAtPosition(i) == row(title)) {
				list.performItemClick(null, i, i);
			}
		}
		// Idling runs any effect of the click posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks an entry of the single-choice dialog that a row opened and presses its OK button. */
	private void choose(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().performItemClick(null, which, which);
		// The dialog's OK sits on its negative button, so that button, not the positive one,
		// confirms the choice.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fire() throws InterruptedException {
		// Notifications are cleared first, so the checks that follow see only what this alarm run
		// posts, including nothing.
		notifications.cancelAll();
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// Both alarms are awaited on AutoCacheThread; when no thread of that type runs, finish
		// returns after one pass of about 20 ms.
		finish(AutoCacheThread.class);
	}

	/** Idles the main looper, whose pending messages may start the thread, until no thread of the type given runs any more. */
	static void finish(Class<? extends Thread> type) throws InterruptedException {
		boolean running = true;
		while (running) {
			// Each pass resets the flag and ORs in every live thread of the type, so the loop ends
			// only on a pass that finds none. Idling before and after the 20 ms sleep delivers
			// messages that start the thread or that it posts back.
			running = false;
			shadowOf(Looper.getMainLooper()).idle();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				running |= type.isInstance(thread) && thread.isAlive();
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void install(String packageName, long cacheSize) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// FLAG_INSTALLED and a PackageStats with the given cache size are registered together, so
		// a size query for this package reports that cache.
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(packageName);
		stats.cacheSize = cacheSize;
		shadowOf(app.getPackageManager()).addPackage(info, stats);
	}

	static ActivityManager.RunningAppProcessInfo process(String packageName, int importance) {
		// A process with a single package and the given importance; BootTest uses it too.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packageName, 0, new String[] { packageName });
		info.importance = importance;
		return info;
	}

	/**
	 * Menu item 2 of the main screen starts the settings tab, which is opened from that started
	 * intent. The first click on Run at startup disables MyReceiver's component and greys its
	 * dependents; the second click re-enables them.
	 */
	@Test
	public void menuOpensSettingsWhoseRowsWriteTheirKeysAndEnableTheirDependents() throws Exception {
		shadowOf(StartApp.launch()).clickMenuItem(2);
		open(shadowOf(app).getNextStartedActivity());
		PackageManager pm = app.getPackageManager();
		ComponentName boot = new ComponentName(app, "ikey.ayukyo.youhua.MyReceiver");

		click("Run at startup");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(boot));
		assertFalse(row("Silent startup").isEnabled());
		assertFalse(row("Boot time").isEnabled());
		click("Run at startup");
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(boot));
		assertTrue(row("Boot time").isEnabled());

		click("Status bar icon");
		// Notification 19840113 must carry FLAG_ONGOING_EVENT while the icon is on, and is removed
		// once the row is unticked.
		assertEquals(Notification.FLAG_ONGOING_EVENT, shadowOf(notifications).getNotification(19840113).flags & Notification.FLAG_ONGOING_EVENT);
		click("Status bar icon");
		assertNull(shadowOf(notifications).getNotification(19840113));

		// Disabled rows do nothing until their parent is ticked.
		assertFalse(row("Boost notification").isEnabled());
		click("Boost notification");
		click("Show a notification after each cache clean");
		// Neither key exists after clicking the disabled rows, so those clicks wrote no value.
		assertFalse(prefs.contains("autoBoostNotification") || prefs.contains("autoCacheNotification"));
		click("Clear cache automatically");
		click("Boost automatically");

		String[] titles = { "Silent startup", "Widget result", "Move to SD notice", "Boost notification", "Show a notification after each cache clean",
				"Show widgets", "Show services", "Show launchers", "Show system processes" };
		String[] keys = { "mute", "widgetNotification", "move2SdNotification", "autoBoostNotification", "autoCacheNotification",
				"showWidget", "showService", "showLuncher", "showMain" };
		// Reading with the old state as the default means the assertion fails unless the click
		// wrote the opposite value under that exact key.
		for (int i = 0; i < titles.length; i++) {
			boolean before = ((CheckBoxPreference) row(titles[i])).isChecked();
			click(titles[i]);
			assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
		}
		click("Boot time");
		// Boot time writes isShow false into the separate "bootItem" file, which BootTest shows
		// stops BootService's notification.
		assertFalse(app.getSharedPreferences("bootItem", 0).getBoolean("isShow", true));
		click("Boost automatically");
		click("Clear cache automatically");
		// Unticking the two automatic rows disables their interval rows, while Ignore list is
		// expected to stay enabled.
		assertFalse(row("Boost interval").isEnabled());
		assertFalse(row("Cache clean interval").isEnabled());
		assertTrue(row("Ignore list").isEnabled());
	}

	/**
	 * Settings switch to "en" at once, while the next Tabs launch is expected in "de" on page 2,
	 * so Tabs reads these choices when it starts.
	 */
	@Test
	public void languageAndDefaultTabApplyOnTheNextStartOfTabs() throws Exception {
		StartApp.device();
		open(new Intent(app, SettingsTabActivity.class));
		click("Language");
		choose(0);
		click("Default tab");
		choose(2);
		assertEquals("en", settings.getResources().getConfiguration().locale.getLanguage());

		Tabs tabs = (Tabs) StartApp.launch();
		assertEquals("de", tabs.getResources().getConfiguration().locale.getLanguage());
		assertEquals(2, tabs.pager.getCurrentItem());
	}

	/**
	 * Game and chat both run in the background, but chat is on the ignore list, so only game
	 * should be closed.
	 */
	@Test
	public void autoBoostRunsAtTheChosenIntervalAndClosesBackgroundAppsThatAreNotIgnored() throws Exception {
		StartApp.device();
		install("com.example.game", 0);
		install("com.example.chat", 0);
		IgnoreActivity.addIgnored(app, "Chat", "com.example.chat");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
				process(app.getPackageName(), IMPORTANCE_FOREGROUND), process("com.example.game", IMPORTANCE_BACKGROUND),
				process("com.example.chat", IMPORTANCE_BACKGROUND)));
		open(new Intent(app, SettingsTabActivity.class));
		click("Ignore list");
		assertEquals(IgnoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		click("Boost automatically");
		// Ticking the row schedules a repeating alarm with the 2 h default, 2 × 3600000 = 7200000
		// ms.
		assertEquals(2 * 3600000L, alarms.peekNextScheduledAlarm().interval);
		click("Boost interval");
		choose(0);
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		// Choosing entry 0 replaces the alarm instead of adding one, leaving a single alarm with a
		// 30 × 60000 = 1800000 ms interval.
		assertEquals(1, scheduled.size());
		assertEquals(30 * 60000L, scheduled.get(0).interval);

		fire();
		assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		// The ticker counts one closed process; the memory figure in this run is 0KB.
		assertEquals("Processes closed: 1 Memory freed: 0KB", shadowOf(notifications).getNotification(19840114).tickerText.toString());

		click("Boost notification");
		fire();
		// With Boost notification unticked the run still happens but posts nothing.
		assertEquals(0, shadowOf(notifications).size());
		click("Boost automatically");
		// Unticking the parent row cancels the alarm.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * The cache sizes are 40960 bytes for game and 4096 bytes for chat.
	 */
	@Test
	public void autoCacheCleanRunsAtTheChosenIntervalAndCountsTheCachesItFrees() throws Exception {
		StartApp.device();
		install("com.example.game", 40960);
		install("com.example.chat", 4096);
		open(new Intent(app, SettingsTabActivity.class));
		click("Clear cache automatically");
		// The default interval is 24 h; entry 0 gives 6 h = 21600000 ms, again replacing the alarm
		// rather than adding one.
		assertEquals(24 * 3600000L, alarms.peekNextScheduledAlarm().interval);
		click("Cache clean interval");
		choose(0);
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(6 * 3600000L, alarms.peekNextScheduledAlarm().interval);

		fire();
		// Only one app is counted, and 40960 / 1024 = 40 KB, so chat's 4096 bytes are not part of
		// the total.
		assertEquals("Cache cleared for 1 apps, 40 KB freed", shadowOf(notifications).getNotification(19840115).tickerText.toString());

		click("Show a notification after each cache clean");
		fire();
		assertEquals(0, shadowOf(notifications).size());
		click("Clear cache automatically");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void sizeReplyWithoutStatsEndsTheWaitOfTheCacheScan() {
		// Android 8 and later answer each size query with no stats.
		CountDownLatch latch = new CountDownLatch(1);
		// A reply with null stats and a false result must still count the latch down from 1 to 0;
		// otherwise this reply would not end the cache scan's wait on it.
		new PackageStatsObserver(new AlarmReceiver(), "com.example.game", latch).onGetStatsCompleted(null, false);
		assertEquals(0, latch.getCount());
	}
}
