/*
 * Robolectric tests for the installer page (index 6) and the backup and restore pages (index 12)
 * of ToolsActivity. setUp installs Alpha and Zeta with real source files of 1000 and 3000 bytes,
 * installs Gone with a source path that has no file, and creates the Backups folder. Tests add
 * APKs through apk, which writes a 500-byte file and registers package info under its path. open
 * returns the fragment in android.R.id.content, and rows renders every adapter row with its Size
 * line removed. started and confirm read the next launched Intent and press the positive button of
 * the latest alert dialog.
 */
package com.tools.backup;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.brarilor.StartApp;
import com.brarilor.ToolsActivity;
import com.tools.assistant.BackupFragment;
import com.tools.assistant.InstallerFragment;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The installer and the backup and restore pages, with Alpha and Zeta installed at version 1 and
 * APK files on the storage. Robolectric does not parse archives, so each APK file's contents are
 * given to the package manager as a device would read them (setPackageArchiveInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/**
	 * Every install Intent checked below must carry this MIME type.
	 */
	static final String APK = "application/vnd.android.package-archive";
	Application app;
	ShadowPackageManager pm;
	File storage = Environment.getExternalStorageDirectory();
	/**
	 * The folder the backup test picks, where backup copies land and where restore looks.
	 */
	File backups = new File(storage, "Backups");

	@Before
	public void setUp() throws Exception {
		StartApp.device();
		app = RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		// The two sizes differ, so a backup copy's length shows which app's source it came from.
		pm.installPackage(info("com.a.alpha", "Alpha", 1, write(new File(app.getFilesDir(), "a.apk"), 1000)));
		pm.installPackage(info("com.a.zeta", "Zeta", 1, write(new File(app.getFilesDir(), "z.apk"), 3000)));
		// No file exists at this path, so copying Gone must fail.
		pm.installPackage(info("com.a.gone", "Gone", 1, "/data/app/gone.apk"));
		backups.mkdirs();
	}

	/**
	 * Writes size zero bytes after creating the parent folders. The returned path is what
	 * setPackageArchiveInfo and sourceDir receive.
	 */
	static String write(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file.getPath();
	}

	/**
	 * versionName is "1." plus version, so version 2 shows as "Zeta 1.2" in a row.
	 */
	static PackageInfo info(String pkg, String label, int version, String path) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		info.versionName = "1." + version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = path;
		return info;
	}

	/** An APK file on the storage holding this package. */
	void apk(File file, String pkg, String label, int version) throws Exception {
		pm.setPackageArchiveInfo(write(file, 500), info(pkg, label, version, null));
	}

	<T> T open(int index) throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(ToolsActivity.class,
				new Intent().putExtra("index", index)).setup().get();
		StartApp.settle();
		// Unchecked cast: the caller's declared type picks the fragment class, so a wrong index
		// fails with ClassCastException at the assignment.
		return (T) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** What each row shows, the rows below the screen too. */
	static String rows(BackupPanel panel) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < panel.gridView.getCount(); i++) {
			StartApp.shown(panel.adapter.getView(i, null, panel.gridView), out);
		}
		// Size values depend on the file sizes, so every line starting "Size: " is dropped before
		// comparing.
		return out.toString().replaceAll("Size: .*\n", "");
	}

	/**
	 * Uses the laid-out child at position, so it only works for rows already on screen.
	 */
	static void tap(AdapterView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	String started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Formats the Intent as action, data path and MIME type, matching the expected VIEW
		// strings; it throws if no activity was started.
		return intent.getAction() + " " + intent.getData().getPath() + " " + intent.getType();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void installerListsTheStorageApksAndInstallsOrDeletesTheTicked() throws Exception {
		apk(new File(storage, "Download/zeta.apk"), "com.a.zeta", "Zeta", 2);
		apk(new File(storage, "alpha.apk"), "com.a.alpha", "Alpha", 1);
		apk(new File(storage, "Download/new.apk"), "com.a.new", "New", 1);
		// broken.apk has no registered archive info and notes.txt is not an APK; neither may
		// appear in the list.
		write(new File(storage, "broken.apk"), 10);
		write(new File(storage, "notes.txt"), 10);
		InstallerFragment fragment = open(6);
		BackupPanel panel = ((ItemAdapter) ((GridView) fragment.rootView.findViewById(R.id.gridView)).getAdapter()).owner;
		// Rows run in reverse of the order the files were written. New has no status line, Alpha
		// at the installed version 1 reads Installed, and Zeta at version 2 over an installed 1
		// reads Upgrade.
		assertEquals("New 1.1\nAlpha 1.1\nInstalled\nZeta 1.2\nUpgrade\n", rows(panel));

		Button[] buttons = { (Button) fragment.rootView.findViewById(R.id.button1),
				(Button) fragment.rootView.findViewById(R.id.button2), (Button) fragment.rootView.findViewById(R.id.button3) };
		assertEquals("Install", buttons[0].getText().toString());
		// button3 ticks every row and then reads Select none.
		buttons[2].performClick();
		assertEquals("Select none", buttons[2].getText().toString());
		buttons[0].performClick();
		// The latest first.
		assertEquals("android.intent.action.VIEW " + storage + "/Download/zeta.apk " + APK, started());
		assertEquals("android.intent.action.VIEW " + storage + "/alpha.apk " + APK, started());
		assertEquals("android.intent.action.VIEW " + storage + "/Download/new.apk " + APK, started());
		// Exactly three install Intents, one per listed APK, and no more.
		assertNull(shadowOf(app).getNextStartedActivity());

		// Select none clears every tick; then only row 0, New, is ticked, and button2 with its
		// confirmation removes that file and its row.
		buttons[2].performClick();
		tap(panel.gridView, 0);
		buttons[1].performClick();
		confirm();
		StartApp.settle();
		assertFalse(new File(storage, "Download/new.apk").exists());
		assertEquals("Alpha 1.1\nInstalled\nZeta 1.2\nUpgrade\n", rows(panel));
	}

	@Test
	public void backupCopiesTheTickedAppsIntoTheChosenFolderAndRestoreInstallsThem() throws Exception {
		// The saved backup folder starts at the storage root; choosing a folder in the dialog must
		// replace it.
		app.getSharedPreferences(app.getPackageName(), 0).edit().putString("backupto", storage.getPath()).commit();
		apk(new File(backups, "com.a.alpha_1.apk"), "com.a.alpha", "Alpha", 1);
		// Zeta's backup path is registered but no file is written there, so Zeta is not yet shown
		// as backed up.
		pm.setPackageArchiveInfo(new File(backups, "com.a.zeta_1.apk").getPath(), info("com.a.zeta", "Zeta", 1, null));
		BackupFragment fragment = open(12);
		// textView opens the folder chooser; row 0 and then the dialog's button3 store Backups as
		// backupto.
		fragment.rootView.findViewById(R.id.textView).performClick();
		StartApp.settle();
		ListView folders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
		tap(folders, 0);
		StartApp.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
		StartApp.settle();
		assertEquals(backups.getPath(), app.getSharedPreferences(app.getPackageName(), 0).getString("backupto", null));

		ViewGroup pager = (ViewGroup) fragment.rootView.findViewById(R.id.pager);
		BackupPanel backup = ((ItemAdapter) ((GridView) pager.getChildAt(0).findViewById(R.id.gridView)).getAdapter()).owner;
		assertTrue(backup instanceof BackupTab);
		// The tab lists installed apps, this app included as System Assistant 1.0; only Alpha,
		// whose file is in Backups, reads Backed up.
		assertEquals("Gone 1.1\nSystem Assistant 1.0\nZeta 1.1\nAlpha 1.1\nBacked up\n", rows(backup));
		// Gone's APK cannot be read: its copy fails and the next one goes on.
		tap(backup.gridView, 0);
		tap(backup.gridView, 2);
		// button1 copies the ticked Gone and Zeta. The copy is named package, underscore, version,
		// and holds Zeta's 3000 bytes.
		fragment.rootView.findViewById(R.id.button1).performClick();
		StartApp.settle();
		assertEquals(3000, new File(backups, "com.a.zeta_1.apk").length());
		assertFalse(new File(backups, "com.a.gone_1.apk").exists());
		// After the copy, Zeta reads Backed up and its row moves after Alpha.
		assertEquals("Gone 1.1\nSystem Assistant 1.0\nAlpha 1.1\nBacked up\nZeta 1.1\nBacked up\n", rows(backup));

		((ViewGroup) fragment.rootView.findViewById(R.id.indicator)).getChildAt(1).performClick();
		StartApp.settle();
		BackupPanel restore = ((ItemAdapter) ((GridView) pager.getChildAt(1).findViewById(R.id.gridView)).getAdapter()).owner;
		// Both files in Backups are at the installed version 1, so both read Installed.
		assertEquals("Alpha 1.1\nInstalled\nZeta 1.1\nInstalled\n", rows(restore));
		tap(restore.gridView, 1);
		fragment.rootView.findViewById(R.id.button1).performClick();
		// On this tab, button1 sends an install Intent for the ticked Zeta copy.
		assertEquals("android.intent.action.VIEW " + backups + "/com.a.zeta_1.apk " + APK, started());
		// button2 with its confirmation deletes the ticked Zeta file, leaving only Alpha.
		fragment.rootView.findViewById(R.id.button2).performClick();
		confirm();
		StartApp.settle();
		assertEquals("Alpha 1.1\nInstalled\n", rows(restore));
	}
}
