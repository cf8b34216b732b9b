/*
 * Robolectric tests of IgnoreActivity, which shows the apps stored in the "ignore" preferences.
 * From there they can be removed, uninstalled, switched to or inspected, and more can be added
 * through chooser dialogs. setUp installs two user apps and one system app, records Chat and a
 * never-installed Gone as ignored, opens the activity and waits for AppLoaderThread before finding
 * the list. The helpers drive that list, its menus, the button bar and the choosers. The tests
 * check both what the list shows and what the "ignore" file holds.
 */
package com.brarilor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ikey.ayukyo.youhua.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ignore list that settings open: its rows, their menu, the clear button and the two choosers. */
@RunWith(RobolectricTestRunner.class)
public class IgnoreActivityTest {
	private Application app;
	private SharedPreferences ignore;
	private IgnoreActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StartApp.install("com.example.game", "Game", 0);
		StartApp.install("com.example.chat", "Chat", 0);
		StartApp.install("com.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
		IgnoreActivity.addIgnored(app, "Chat", "com.example.chat");
		IgnoreActivity.addIgnored(app, "Gone", "com.example.gone");
		ignore = app.getSharedPreferences("ignore", 0);
		activity = Robolectric.buildActivity(IgnoreActivity.class, new Intent(app, IgnoreActivity.class)).setup().get();
		SettingsTest.finish(AppLoaderThread.class);
		// The list is taken as the first child of the layout's first child, and press() takes the
		// button bar as the list parent's second child, so changing that layout breaks these
		// lookups.
		list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/**
	 * Each label is followed by a space, so an empty list gives "" and a list of one gives "Chat
	 * ".
	 */
	private String labels() {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			out.append(((AppInfo) list.getItemAtPosition(i)).label).append(' ');
		}
		return out.toString();
	}

	/** Taps the row and picks an entry of the menu it offers. */
	private void act(int row, int which) {
		list.performItemClick(null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		// Idling lets the action picked from the menu finish before the caller checks its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks every button whose text matches, then waits for the loader thread that click starts;
	 * if no thread of that type runs, finish returns after one pass.
	 */
	private void press(String text, Class<? extends Thread> loader) throws InterruptedException {
		ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (text.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
				buttons.getChildAt(i).performClick();
			}
		}
		SettingsTest.finish(loader);
	}

	/** Ticks or unticks the app in the open chooser. */
	private void tick(AlertDialog chooser, String label) {
		ListView rows = chooser.getListView();
		for (int i = 0; i < rows.getCount(); i++) {
			if (label.equals(((CheckableAppInfo) rows.getItemAtPosition(i)).label)) {
				rows.performItemClick(null, i, i);
			}
		}
	}

	/**
	 * Gone is neither listed nor kept in the file, so loading drops entries whose package is not
	 * installed. Remove is picked last because the other actions leave row 0 in place, while
	 * Remove empties the list.
	 */
	@Test
	public void listsIgnoredAppsAndTheirMenuRemovesUninstallsSwitchesToAndShowsDetails() {
		assertEquals("Chat ", labels());
		assertFalse(ignore.contains("com.example.gone"));
		list.performItemClick(null, 0, 0);
		ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(Arrays.asList("Remove", activity.getString(R.string.uninstall_uninstall), activity.getString(R.string.switchto),
				activity.getString(R.string.file_details_attr)), Arrays.asList(menu.getItemAtPosition(0), menu.getItemAtPosition(1),
				menu.getItemAtPosition(2), menu.getItemAtPosition(3)));

		act(0, 1);
		Intent uninstall = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.chat", uninstall.getDataString());
		act(0, 2);
		// Picking switch-to for Chat is expected to show the switchto_fail toast.
		assertEquals(activity.getString(R.string.switchto_fail), ShadowToast.getTextOfLatestToast());
		act(0, 3);
		Intent details = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.example.chat", details.getDataString());
		act(0, 0);
		assertEquals("", labels());
		assertFalse(ignore.contains("com.example.chat"));
	}

	/**
	 * Ticking in a chooser writes the file at once, before any button is pressed. Game is added
	 * and Chat, ticked on entry, is removed. The system chooser offers only the FLAG_SYSTEM app,
	 * Clock, and even cancelling it keeps the tick and reloads the list. Clear then empties both
	 * the list and the file.
	 */
	@Test
	public void choosersAddAndRemoveTickedAppsAndClearEmptiesTheList() throws Exception {
		press(activity.getString(R.string.ignore_add_user), UserAppsLoader.class);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// The first row is expected ticked; at this point Chat is the only ignored user app.
		assertTrue(((CheckableAppInfo) chooser.getListView().getItemAtPosition(0)).checked);
		tick(chooser, "Game");
		tick(chooser, "Chat");
		assertEquals(new HashSet<String>(Arrays.asList("com.example.game")), ignore.getAll().keySet());
		chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SettingsTest.finish(AppLoaderThread.class);
		assertEquals("Game ", labels());

		press(activity.getString(R.string.ignore_add_system), SystemAppsLoader.class);
		chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, chooser.getListView().getCount());
		tick(chooser, "Clock");
		chooser.cancel();
		SettingsTest.finish(AppLoaderThread.class);
		assertEquals("Clock Game ", labels());

		press(activity.getString(R.string.ignore_clear), AppLoaderThread.class);
		assertEquals("", labels());
		assertTrue(ignore.getAll().isEmpty());
	}
}
