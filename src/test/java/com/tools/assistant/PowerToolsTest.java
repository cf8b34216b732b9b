/*
 * Robolectric tests that open ToolsActivity at a tool index and check the screen it shows and how
 * that screen behaves. The tools checked are the power saver grid (index 2), the battery use
 * process list (index 9) and the system info list (index 10), plus the tools list with its side
 * pane on a large landscape screen. Each test builds the activity through open, which passes the
 * index as the "index" extra, runs setup and then StartApp.settle before the test reads any view.
 * Text checks use shown, which joins a view tree's visible text into one newline-separated string.
 * tearDown resets the static ToolsListFragment.selectedTab, since a static value outlives a single
 * test.
 */
package com.tools.assistant;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brarilor.StartApp;
import com.brarilor.ToolsActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;

import ikey.ayukyo.youhua.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The power saver, battery use and system info screens, opened as the tools tab and the tools list open them. */
@RunWith(RobolectricTestRunner.class)
public class PowerToolsTest {
	/**
	 * Kept after open so a test can drive the lifecycle later, as the power saver test does with
	 * pause and stop.
	 */
	ActivityController<ToolsActivity> controller;

	@Before
	public void setUp() {
		StartApp.device();
	}

	@After
	public void tearDown() {
		ToolsListFragment.selectedTab = -1;
	}

	/**
	 * setup takes the activity through create, start and resume, and StartApp.settle runs before
	 * the activity is returned, so callers only read the screen after it.
	 */
	Activity open(int index) throws Exception {
		controller = Robolectric.buildActivity(ToolsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class).putExtra("index", index)).setup();
		StartApp.settle();
		return controller.get();
	}

	/**
	 * Collects what StartApp.shown writes for view and its children; expected values have one line
	 * per shown text, such as "Bluetooth\nWi-Fi\n".
	 */
	static String shown(View view) {
		StringBuilder out = new StringBuilder();
		StartApp.shown(view, out);
		return out.toString();
	}

	@Test
	public void powerSaverShowsTheTwelveToolsAndFollowsBluetoothAndWifi() throws Exception {
		// A real device answers bluetooth_on (kept in Global) through Settings.System.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.BLUETOOTH_ON, 1);
		// Index 2 is the power saver, whose grid keeps this order, so positions 0, 1 and 5 below
		// are Bluetooth, Wi-Fi and Auto-rotate.
		Activity activity = open(2);
		GridView grid = (GridView) activity.findViewById(R.id.list);
		assertEquals("Bluetooth\nWi-Fi\nMobile data\nAuto-sync\nGPS\nAuto-rotate\nHaptic feedback\n"
				+ "Airplane mode\nBrightness\nScreen timeout\nVolume\nRinger mode\n", shown(grid));
		ItemAdapter adapter = (ItemAdapter) grid.getAdapter();
		// Bluetooth starts ticked from the bluetooth_on value written above; Wi-Fi is expected
		// ticked with no setup in this test.
		assertTrue(((ToggleItem) adapter.getItem(0)).checked);
		assertTrue(((ToggleItem) adapter.getItem(1)).checked);
		// One tap must both write 1 to accelerometer_rotation and tick item 5, so the setting and
		// the adapter's item change together.
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		assertEquals(1, Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertTrue(((ToggleItem) adapter.getItem(5)).checked);

		// Off-state broadcasts for Bluetooth and Wi-Fi must untick items 0 and 1 while the screen
		// is in front.
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		StartApp.settle();
		assertFalse(((ToggleItem) adapter.getItem(0)).checked);
		assertFalse(((ToggleItem) adapter.getItem(1)).checked);
		// After pause and stop, a Bluetooth-on broadcast leaves item 0 unticked, so the screen
		// stops following these broadcasts once stopped.
		controller.pause().stop();
		activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		StartApp.settle();
		assertFalse(((ToggleItem) adapter.getItem(0)).checked);
	}

	/**
	 * Installs one package named after the last entry of packages and labelled name, and returns a
	 * process record holding every entry; for ("shared", 999998, "com.example.other", "shared")
	 * only "shared" is installed.
	 */
	static ActivityManager.RunningAppProcessInfo process(String name, int pid, String... packages) {
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = packages[packages.length - 1];
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = pkg.packageName;
		pkg.applicationInfo.nonLocalizedLabel = name;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
		return new ActivityManager.RunningAppProcessInfo(name, pid, packages);
	}

	@Test
	public void batteryUseListsCpuSharesSortedAndActsOnARow() throws Exception {
		// The busy process is this JVM, whose /proc entry is real; the other pids have none. A
		// process of several packages goes to the one its name starts with.
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.ACTIVITY_SERVICE))
				.setProcesses(Arrays.asList(process("idle", 999999, "com.example.idle"),
						process("busy", (int) ProcessHandle.current().pid(), "com.example.busy"),
						process("shared", 999998, "com.example.other", "shared")));
		// Index 9 is battery use; its adapter holds one ProcessInfo per running process.
		Activity activity = open(9);
		GridView grid = (GridView) activity.findViewById(R.id.listView1);
		ProcessListAdapter adapter = (ProcessListAdapter) grid.getAdapter();
		assertEquals(3, adapter.getCount());
		int busy = -1;
		for (int i = 0; i < 3; i++) {
			ProcessInfo row = (ProcessInfo) adapter.getItem(i);
			// A row shows the label and cpuUsage over 100 as a percent, so 1234 shows as 12.34%.
			// Rows must run from highest to lowest share, and only the busy row may be nonzero.
			assertEquals(row.label + "\n" + row.cpuUsage / 100f + "%\n", shown(grid.getChildAt(i)));
			assertTrue(i == 0 || ((ProcessInfo) adapter.getItem(i - 1)).cpuUsage >= row.cpuUsage);
			busy = "busy".equals(row.label) ? i : busy;
			assertTrue(row.cpuUsage == 0 || i == busy);
		}

		// Tapping the busy row opens a menu whose item 0 is Kill; item 3 starts an activity with
		// data package:com.example.busy, and Kill removes the row, leaving 2 of the 3.
		grid.performItemClick(grid.getChildAt(busy), busy, busy);
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Kill", menu.getMenu().getItem(0).getTitle());
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
		assertEquals("package:com.example.busy", shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
		assertEquals(2, adapter.getCount());

		// Refresh tapped twice in quick succession still lists each process once.
		activity.findViewById(R.id.button2).performClick();
		activity.findViewById(R.id.button2).performClick();
		StartApp.settle();
		// Two quick refreshes end with 3 rows again: the killed process is listed anew, and no
		// process appears twice.
		assertEquals(3, adapter.getCount());
		// button1 opens the platform's battery usage summary.
		activity.findViewById(R.id.button1).performClick();
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void systemInfoShowsAValueInEveryRow() throws Exception {
		// One accelerometer is registered, so its row reads Supported; Gravity sensor has none and
		// reads Not supported.
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ListView list = (ListView) open(10).findViewById(R.id.listView1);
		String rows = "";
		for (int i = 0; i < list.getCount(); i++) {
			// Rows come straight from the adapter, not from the laid-out children, so rows past
			// the visible area are checked too; child 0 is the title and child 1 the value.
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			String title = ((TextView) row.getChildAt(0)).getText().toString();
			String value = ((TextView) row.getChildAt(1)).getText().toString();
			assertFalse(title, value.isEmpty());
			rows += title + ": " + value + "\n";
		}
		// The pattern fixes the order Model, CPU, RAM, ROM and allows other rows between them; the
		// CPU value must end in a digit followed by " Core", and ROM reads 16 MB on this test
		// device.
		assertTrue(rows, rows.matches("(?s)Model: .*\nCPU: [^\n]*\\d Core\nRAM: .*\nROM: 16 MB\n.*"
				+ "Microphone: .*\nAccelerometer: Supported\nGravity sensor: Not supported\n.*Temperature: .*"));
	}

	@Test
	@Config(qualifiers = "large-land")
	public void toolsListShowsEachToolBesideIt() throws Exception {
		// Under large-land, the tools list sits inside linearLayout1 and the chosen tool is shown
		// in linearLayout2.
		Activity activity = StartApp.launch();
		ViewGroup left = (ViewGroup) activity.findViewById(R.id.linearLayout1);
		ListView tools = (ListView) ((ViewGroup) left.getChildAt(0)).getChildAt(0);
		View pane = activity.findViewById(R.id.linearLayout2);
		String[] starts = { "Bluetooth\nWi-Fi\n", "System Assistant\n", "Model\n" };
		for (int i = 0; i < 3; i++) {
			int index = new int[] { 2, 9, 10 }[i];
			// Each tap on index 2, 9 or 10 must fill the pane with that tool's screen, recognised
			// by how its text starts.
			tools.performItemClick(tools.getAdapter().getView(index, null, tools), index, index);
			StartApp.settle();
			assertTrue(shown(pane), shown(pane).startsWith(starts[i]));
		}
	}
}
