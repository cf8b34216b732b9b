/*
 * Robolectric tests that launching the app through StartApp.launch opens Tabs. They check the
 * phone layout and the large-screen layout, told apart by whether R.id.activity_main exists.
 */
package com.brarilor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ikey.ayukyo.youhua.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher entry of the manifest starts the main screen, on a phone and on a large screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void phoneShowsStatusProcessAndToolsTabs() throws Exception {
		Activity activity = StartApp.launch();
		assertTrue(activity instanceof Tabs);
		assertNull(activity.findViewById(R.id.activity_main));
		StringBuilder shown = new StringBuilder();
		StartApp.shown(activity.findViewById(R.id.indicator), shown);
		// The phone indicator lists three tabs. The status view must show free memory as a
		// non-zero number with a K, M or G unit, plus battery level, temperature and voltage; 29°C
		// is 29 × 9 / 5 + 32 = 84.2°F.
		assertEquals("Status\nProcesses\nTools\n", shown.toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.status).getVisibility());
		shown.setLength(0);
		StartApp.shown(activity.findViewById(R.id.status), shown);
		assertTrue(shown.toString(), shown.toString().matches("(?s).*\nFree: [1-9][.\\d]*[KMG]B\n.*"
				+ "\nBattery\nLevel: 80%\nTemperature: 29°C/84.2°F\nVoltage: 3950 mV\n.*"));
	}

	@Test
	@Config(qualifiers = "large-land")
	public void largeScreenShowsToolsListBesideTheChosenTool() throws Exception {
		Activity activity = StartApp.launch();
		assertNotNull(activity.findViewById(R.id.activity_main));
		// On a large screen Tabs holds a fragment whose first child is the tools list of 14
		// entries, with the first one checked and the status view shown inside linearLayout2.
		ListView tools = (ListView) ((ViewGroup) ((Tabs) activity).fragment.getView()).getChildAt(0);
		assertEquals(14, tools.getCount());
		assertEquals(0, tools.getCheckedItemPosition());
		assertNotNull(activity.findViewById(R.id.linearLayout2).findViewById(R.id.status));
	}
}
