/*
 * Robolectric tests of what happens at boot: MyReceiver handling a boot-completed broadcast,
 * BootService's clean-up on BootCleanupThread, and the SartupManagerBootTip dialog that lists
 * startup apps. setUp registers two fake packages, game and chat, which every test relies on.
 * Broadcasts and dialog clicks are delivered through the main looper, so each step idles it before
 * asserting. Work on BootCleanupThread is awaited with SettingsTest.finish. Started activities and
 * services come from Robolectric's queues, where each getNext call removes the entry it returns,
 * so those calls must follow the order in which the code under test starts them.
 */
package com.brarilor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ikey.ayukyo.youhua.R;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boot: the boot receiver, BootService's clean-up and the tip that lists startup apps still running. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
	private Application app;

	@Before
	public void setUp() {
		// Only these two packages are installed; the tip test also names com.example.gone, which
		// the package manager does not know.
		app = RuntimeEnvironment.getApplication();
		for (String packageName : new String[] { "com.example.game", "com.example.chat" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = packageName;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/**
	 * The first broadcast runs with no "mute" value, which MyReceiver reads as false, so the
	 * ringer stays normal. Once "mute" is committed to the package-named preferences, the second
	 * broadcast silences it.
	 */
	@Test
	public void bootCompletedMutesTheRingerWhenChosenAndStartsBootService() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(BootService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("mute", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	/**
	 * Three processes are reported: this app in the foreground, game in the background and chat as
	 * a service, and both game and chat are ticked in "bootItem". The expected outcome is that
	 * only game is killed, only chat reaches the tip, and the service stops itself.
	 */
	@Test
	public void bootServiceShowsBootTimeClosesTickedStartupAppsAndListsThoseRunningAsServices() throws Exception {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(SettingsTest.process(app.getPackageName(), IMPORTANCE_FOREGROUND),
				SettingsTest.process("com.example.game", IMPORTANCE_BACKGROUND), SettingsTest.process("com.example.chat", IMPORTANCE_SERVICE)));
		app.getSharedPreferences("bootItem", 0).edit().putBoolean("com.example.game", true).putBoolean("com.example.chat", true).commit();
		BootService service = Robolectric.buildService(BootService.class).create().get();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		SettingsTest.finish(BootCleanupThread.class);
		// Notification 840113 carries the boot time: its ticker must start with the boot_time
		// string.
		assertTrue(shadowOf(notifications).getNotification(840113).tickerText.toString().startsWith(app.getString(R.string.boot_time)));
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		Intent tip = shadowOf(app).getNextStartedActivity();
		assertEquals(SartupManagerBootTip.class.getName(), tip.getComponent().getClassName());
		assertEquals(Arrays.asList("com.example.chat"), tip.getStringArrayListExtra("packageNameList"));
		assertEquals(BootService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// Cancelling first means the null check below can only pass if the second run posts
		// nothing, which is what isShow false should give.
		notifications.cancelAll();
		app.getSharedPreferences("bootItem", 0).edit().putBoolean("isShow", false).commit();
		Robolectric.buildService(BootService.class).create();
		SettingsTest.finish(BootCleanupThread.class);
		assertNull(shadowOf(notifications).getNotification(840113));
	}

	/**
	 * Three names go in but only the two installed ones become rows, so the unknown
	 * com.example.gone is dropped.
	 */
	@Test
	public void bootTipOpensDetailsOfATappedAppAndGreysItsRowThenOfEachOrCloses() {
		Intent intent = new Intent(app, SartupManagerBootTip.class)
				.putExtra("packageNameList", new ArrayList<String>(Arrays.asList("com.example.game", "com.example.chat", "com.example.gone")));
		Activity tip = Robolectric.buildActivity(SartupManagerBootTip.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) shadowOf(dialog).getView();
		assertEquals(2, list.getCount());

		// Tapping a row opens that app's details screen, addressed as package:<name>. The same
		// row, built again through the adapter, then shows its second child in grey.
		list.performItemClick(null, 0, 0);
		assertEquals("package:com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		assertEquals(Color.GRAY, ((TextView) row.getChildAt(1)).getCurrentTextColor());

		// The positive button starts the details screens for chat and then game, and finishes the
		// activity; the earlier tap's intent was already taken from the queue by the check above.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("package:com.example.chat", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals("package:com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(tip.isFinishing());

		// A fresh tip answered with the negative button starts nothing and just finishes.
		tip = Robolectric.buildActivity(SartupManagerBootTip.class, intent).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(tip.isFinishing());
	}
}
