/*
 * Boots the app under Robolectric, with native graphics, the way the platform would: through
 * whatever activity answers MAIN/LAUNCHER for this package. Before that, device() fills in memory,
 * battery, storage and settings values. Once the activity is set up, settle() gives background
 * work about two seconds of real time while draining the main looper. shown() then walks the
 * visible view tree into text, and start() renders the decor view to a PNG. TabsTest and
 * SoundDialogsTest reuse device(), install(), launch(), settle() and shown() as their fixture.
 */
package com.brarilor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, at the launcher activity its manifest names, prints what the
 * screen shows and saves a screenshot under target/screenshots. Run it with
 * {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void phone() throws Exception {
		start("phone");
	}

	/**
	 * These are the large-land qualifiers that TabsTest also uses for its dual-pane test; the
	 * output is named "large", so its screenshot is start-large.png.
	 */
	@Test
	@Config(qualifiers = "large-land")
	public void largeScreen() throws Exception {
		start("large");
	}

	/**
	 * Gives the device what a real one has: a data partition, the location providers setting,
	 * available memory and the battery's state.
	 */
	public static void device() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 1536 shifted left by 20 is 1536 MiB, so the device reports 1.5 GB of available memory.
		memory.availMem = 1536L << 20;
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		// The broadcast is sticky, so a receiver registered after this still gets these values at
		// once. Level 80 of scale 100 reads as 80%, and temperature is in tenths of a degree, so
		// 291 is 29.1 °C.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 291)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3950));
		// Robolectric's StatFs uses 4096-byte blocks. So 4096 blocks with 1024 free make a 16 MB
		// partition with 4 MB free and 12 MB used, which is what TabsTest's status text expects.
		// External storage gets twice as many blocks.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 4096, 1024, 1024);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8192, 2048, 2048);
		Settings.System.putString(app.getContentResolver(),
				Settings.System.LOCATION_PROVIDERS_ALLOWED, "network");
	}

	/** Installs an app with this label and these ApplicationInfo flags. */
	public static ApplicationInfo install(String pkg, String label, int flags) {
		// The returned ApplicationInfo is the one built here, so a caller can link it into a
		// ResolveInfo as TabsTest.resolves does. Passing ApplicationInfo.FLAG_SYSTEM makes the app
		// a system app.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return info.applicationInfo;
	}

	/**
	 * device() must run before setup so the activity's first reads already see the fake device.
	 */
	public static Activity launch() throws Exception {
		device();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// If the manifest declares no launcher activity for this package, resolveActivity gives
		// null and the next line throws NullPointerException.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		// Sets the resolved component so the intent the activity receives is the explicit one a
		// launcher would send.
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// asSubclass throws ClassCastException if the resolved class is not an Activity. setup()
		// runs create, start, post-create and resume, then makes the activity visible.
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		// This lets loading started during setup land before the caller inspects the screen.
		settle();
		return activity;
	}

	/** Lets background loading finish and the main thread handle what it posted. */
	public static void settle() throws InterruptedException {
		// Twenty rounds of 100 ms give about two seconds of wall-clock time. Each round runs
		// whatever the main looper has queued by then, so results posted from background threads
		// late in that window are still handled.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Walks the tree depth first, parent before children. A view that is INVISIBLE or GONE cuts
	 * off its whole subtree. Each non-empty TextView adds exactly one line because its newlines
	 * become spaces; an empty one adds nothing.
	 */
	public static void shown(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shown(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private void start(String name) throws Exception {
		Activity activity = launch();
		View root = activity.getWindow().getDecorView();
		StringBuilder out = new StringBuilder();
		shown(root, out);
		System.out.println("== " + name + ": " + activity.getClass().getName() + "\n" + out);
		// The bitmap takes the decor view's laid-out size. createBitmap throws if either side is
		// zero, so this relies on setup() having laid the window out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screenshots");
		// The result of mkdirs is not checked; if the directory cannot be made, the
		// FileOutputStream constructor throws. The quality argument is ignored for PNG, which is
		// lossless.
		dir.mkdirs();
		try (FileOutputStream file = new FileOutputStream(new File(dir, "start-" + name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
	}
}
