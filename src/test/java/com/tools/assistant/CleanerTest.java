/*
 * Robolectric tests for the cache cleaner (tools index 3) and the system cleaner (index 4), on
 * packages registered with a cache size and files created on mounted external storage. The
 * FreeStorage shadow stands in for the package manager's cache freeing: it zeroes every
 * PackageStats in the static caches list and then reports success to the observer, so the
 * cleaner's next query finds no cache. setUp clears that list, and tearDown resets the tools
 * list's static tab. The last test runs in a large landscape configuration, where the cleaner and
 * its file list sit beside the tools list in the Tabs activity.
 */
package com.tools.assistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarilor.StartApp;
import com.brarilor.Tabs;
import com.brarilor.ToolsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import ikey.ayukyo.youhua.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cache cleaner and both pages of the system cleaner, on apps and files set up here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanerTest.FreeStorage.class)
public class CleanerTest {

	/**
	 * Static so the shadow, which Robolectric creates on its own, reaches the same stats the test
	 * registered; cleared in setUp so no test sees another's apps.
	 */
	static final List<PackageStats> caches = new ArrayList<>();

	/** As Android does: frees the apps' caches, then answers the observer (Robolectric's does nothing). */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class FreeStorage extends ShadowApplicationPackageManager {
		@Implementation
		protected void freeStorageAndNotify(long size, IPackageDataObserver observer) {
			// Zeroes every registered stats whatever size was asked for, which is what makes a
			// refresh after cleaning report no cache.
			for (PackageStats stats : caches)
				stats.cacheSize = 0;
			try {
				// The observer is told the removal succeeded, with no package name.
				observer.onRemoveCompleted(null, true);
			} catch (RemoteException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	Activity activity;
	File sd;

	@Before
	public void setUp() {
		StartApp.device();
		// Storage is set mounted before its directory is read, and the cleaners scan this
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sd = Environment.getExternalStorageDirectory();
		caches.clear();
	}

	@After
	public void tearDown() {
		// selectedTab is static and outlives the activity, so it is reset for the next test.
		ToolsListFragment.selectedTab = -1;
	}

	/**
	 * Registers a package labelled with its own name; its stats object is both added to caches,
	 * for the shadow to zero, and given to the package manager.
	 */
	void app(String name, long cache) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.nonLocalizedLabel = name;
		PackageStats stats = new PackageStats(name);
		stats.cacheSize = cache;
		caches.add(stats);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
	}

	/**
	 * setLength gives the file its size without writing data; a size of 0 makes an empty file.
	 */
	File file(String path, int size) throws Exception {
		File f = new File(sd, path);
		f.getParentFile().mkdirs();
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.setLength(size);
		}
		return f;
	}

	void open(int index) throws Exception {
		activity = Robolectric.buildActivity(ToolsActivity.class, new Intent().putExtra("index", index))
				.setup().get();
		StartApp.settle();
	}

	String shown() {
		StringBuilder sb = new StringBuilder();
		StartApp.shown(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	void click(View v) throws Exception {
		v.performClick();
		StartApp.settle();
	}

	void clickRow(AbsListView list, int position) throws Exception {
		// Child views are indexed from the first visible row, so the offset turns a list position
		// into a child index.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		StartApp.settle();
	}

	/**
	 * Presses the positive button of the most recent dialog, then settles.
	 */
	void confirm() throws Exception {
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
	}

	SystemCleanerFragment systemCleaner(int container) {
		return (SystemCleanerFragment) ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentById(container);
	}

	@Test
	public void cacheCleanerListsCachesCleansThemAndRefreshes() throws Exception {
		app("com.example.maps", 2 * 1024 * 1024);
		app("com.example.news", 1024 * 1024);
		app("com.example.clean", 0);
		open(3);
		// 2 * 1024 * 1024 bytes shows as "2 MB" and 1024 * 1024 as "1024 KB"; the app with no
		// cache is not listed.
		assertTrue(shown(), shown().startsWith("com.example.maps\n2 MB\ncom.example.news\n1024 KB\nClean\nRefresh\n"));

		click(activity.findViewById(R.id.button1));
		// 2048 KB + 1024 KB = 3,072 KB over the two apps that had a cache.
		assertEquals("Cache cleared for 2 apps, 3,072 KB freed", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(), shown().startsWith("No cache to clean\nClean\nRefresh\n"));
		assertFalse(activity.findViewById(R.id.button1).isEnabled());

		// Registering news again with 4096 bytes gives it a cache after the shadow zeroed the
		// first entry, and the refresh button shows it as 4 KB.
		app("com.example.news", 4096);
		click(activity.findViewById(R.id.button2));
		assertTrue(shown(), shown().startsWith("com.example.news\n4 KB\nClean\n"));
		assertTrue(activity.findViewById(R.id.button1).isEnabled());
	}

	@Test
	@Config(qualifiers = "w320dp-h2000dp")
	public void systemCleanerScansCleansTheTickedItemsAndRemembersTicks() throws Exception {
		app("com.example.maps", 2 * 1024 * 1024);
		app("com.example.small", 12 * 1024);
		file("DCIM/.thumbnails/1.jpg", 2048);
		file("LOST.DIR/123", 100);
		File tmp = file("a/b.tmp", 10);
		File log = file("a/c.log", 20);
		File empty = file("a/zero.txt", 0);
		File dir = new File(sd, "a/empty");
		dir.mkdirs();
		open(4);
		// Maps' 2 MB cache is the single file on the App cache row; the 12 KB app is not counted
		// there.
		assertTrue(shown(), shown().contains("App cache\n1 files (2MB)\nThumbnails\n1 files (2KB)\nLost files\n"
				+ "1 files (100B)\nTemporary files\n1 files (10B)\nLog files\n1 files (20B)\nEmpty folders\n"
				+ "Empty folders: 1 files can be cleaned\nEmpty files\nEmpty files: 1 files can be cleaned\n"));

		SystemCleanerController controller = systemCleaner(android.R.id.content).controller;
		// Row 3 is Temporary files; clicking it unticks that row, so b.tmp survives the clean
		// while the other ticked items go.
		clickRow(controller.gridView, 3);
		click(activity.findViewById(R.id.button1));
		assertTrue(tmp.exists());
		assertFalse(log.exists() || empty.exists() || dir.exists());
		assertTrue(shown(), shown().contains("App cache\nApp cache: none\nThumbnails\nThumbnails: none\nLost files\n"
				+ "Lost files: none\nTemporary files\n1 files (10B)\nLog files\nLog files: none\n"));

		// A fresh activity reads back the saved ticks: row 3 stays unticked and row 7 ticked.
		open(4);
		controller = systemCleaner(android.R.id.content).controller;
		assertFalse(((CheckBox) controller.gridView.getChildAt(3).findViewById(R.id.checkBox1)).isChecked());
		assertTrue(((CheckBox) controller.gridView.getChildAt(7).findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void thumbnailListDeletesTheTickedThumbnails() throws Exception {
		file("DCIM/.thumbnails/1.jpg", 2048);
		file("DCIM/.thumbnails/.thumbdata3", 4096);
		open(4);
		// Row 1 is Thumbnails; its imageView2 opens the dialog listing the two thumbnail files.
		View row = systemCleaner(android.R.id.content).controller.gridView.getChildAt(1);
		click(row.findViewById(R.id.imageView2));
		AbsListView thumbnails = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(2, thumbnails.getCount());
		// The row's textView1 holds the file's full path, which names the file that should be
		// deleted.
		File ticked = new File(((TextView) thumbnails.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		clickRow(thumbnails, 0);
		confirm();
		assertFalse(ticked.exists());
		assertEquals(1, new File(sd, "DCIM/.thumbnails").list().length);
	}

	@Test
	@Config(qualifiers = "large-land")
	public void fileClearCountsAfterFullScanAndDeletesFromACategory() throws Exception {
		file("Movies/v.mp4", 5000);
		File song = file("Music/s.mp3", 200 * 1024);
		file("Music/short.mp3", 1024);
		file("Download/big.bin", 11 * 1024 * 1024);
		file("Download/a.zip", 300);
		ActivityController<Tabs> tabs = Robolectric.buildActivity(Tabs.class).setup();
		activity = tabs.get();
		StartApp.settle();
		AbsListView tools = (AbsListView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.linearLayout1))
				.getChildAt(0)).getChildAt(0);
		// Tools row 4 opens the system cleaner in the right-hand pane, linearLayout2.
		clickRow(tools, 4);
		SystemCleanerFragment cleaner = systemCleaner(R.id.linearLayout2);
		click(cleaner.tabStrip.getChildAt(1));
		// The file page shows nothing for a category until a full scan has run.
		assertTrue(shown(), shown().contains("Videos\nVideos: none\nAudio files\nAudio files: none\n"));

		// button3 runs the full scan: 5000 bytes shows as 4.88KB (5000 / 1024), s.mp3 as 200KB,
		// big.bin as 11MB; short.mp3 at 1 KB is not counted as audio.
		click(activity.findViewById(R.id.button3));
		assertTrue(shown(), shown().contains("Videos\n1 files (4.88KB)\nAudio files\n1 files (200KB)\n"
				+ "Large files\n1 files (11MB)\nArchives\n1 files (300B)\n"));

		// Row 1 is Audio files; the click puts a FileListFragment for that category in the same
		// pane.
		clickRow(cleaner.fileClearTab.listView, 1);
		FileListFragment list = (FileListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentById(R.id.linearLayout2);
		clickRow(list.listView, 0);
		click(activity.findViewById(R.id.button1));
		confirm();
		assertFalse(song.exists());
		// The deleted file leaves the list, which had only the one song.
		assertEquals(0, list.listView.getCount());

		activity.onBackPressed();
		// Back returns to the cleaner, whose counts are read again and show no audio.
		StartApp.settle();
		assertTrue(shown(), shown().contains("Audio files\nAudio files: none\n"));

		// A screen turn while a list shows: the re-created list has lost its category and closes.
		clickRow(cleaner.fileClearTab.listView, 0);
		activity = tabs.recreate().get();
		StartApp.settle();
		assertTrue(systemCleaner(R.id.linearLayout2).isVisible());
	}
}
