/*
 * Robolectric tests for the brightness and screen timeout tools reached from the power saver grid
 * (ToolsActivity index 2). setUp opens that grid. openBrightness taps position 8, takes the
 * started Intent and builds SaveBatteryScreenActivity from it, which shows BrightnessDialog.
 * Brightness is read and written as screen_brightness on a 0 to 255 scale, and
 * screen_brightness_mode 1 disables the slider. The timeout dialog writes screen_off_timeout in
 * milliseconds.
 */
package com.tools.powersaving;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarilor.StartApp;
import com.brarilor.ToolsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ikey.ayukyo.youhua.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Brightness and screen timeout, opened from the power saver grid. */
@RunWith(RobolectricTestRunner.class)
public class ScreenToolsTest {
	ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
	Activity tools;
	GridView grid;
	Activity screen;

	@Before
	public void setUp() throws Exception {
		StartApp.device();
		tools = Robolectric.buildActivity(ToolsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class).putExtra("index", 2)).setup().get();
		StartApp.settle();
		grid = (GridView) tools.findViewById(R.id.list);
	}

	BrightnessDialog openBrightness() {
		// Position 8 is Brightness; the grid tap only records the Intent, so the screen activity
		// is built by hand from it.
		grid.performItemClick(grid.getChildAt(8), 8, 8);
		Intent started = shadowOf(tools).getNextStartedActivity();
		screen = Robolectric.buildActivity(SaveBatteryScreenActivity.class, started).setup().get();
		return (BrightnessDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void brightnessSliderLightsTheWindowAndClosingSavesIt() throws Exception {
		Settings.System.putInt(settings, "screen_brightness", 100);
		Settings.System.putInt(settings, "screen_brightness_mode", 0);
		BrightnessDialog dialog = openBrightness();
		SeekBar slider = (SeekBar) dialog.findViewById(R.id.slider1);
		assertEquals(100, slider.getProgress());
		slider.setProgress(128);
		// The slider sets the window's own brightness to progress over 255, so 128 gives about
		// 0.502, and the label shows 50%.
		assertEquals(128 / 255f, dialog.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(" 50%", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());

		CheckBox auto = (CheckBox) dialog.findViewById(R.id.autoBrigness);
		auto.performClick();
		assertEquals(1, Settings.System.getInt(settings, "screen_brightness_mode"));
		assertFalse(slider.isEnabled());
		auto.performClick();
		assertEquals(0, Settings.System.getInt(settings, "screen_brightness_mode"));
		assertTrue(slider.isEnabled());

		// button1 stores the slider value in screen_brightness and closes both the dialog and its
		// activity.
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(128, Settings.System.getInt(settings, "screen_brightness"));
		assertFalse(dialog.isShowing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancellingKeepsAtLeastTheLowestBrightness() throws Exception {
		Settings.System.putInt(settings, "screen_brightness_mode", 1);
		BrightnessDialog dialog = openBrightness();
		assertFalse(((SeekBar) dialog.findViewById(R.id.slider1)).isEnabled());
		((SeekBar) dialog.findViewById(R.id.slider1)).setProgress(2);
		// Back with progress 2 still writes screen_brightness, raised to 5, even though auto mode
		// disabled the slider.
		dialog.onBackPressed();
		// Runs the work queued by the back press before the setting is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(5, Settings.System.getInt(settings, "screen_brightness"));
	}

	@Test
	public void screenTimeoutMarksTheCurrentOneAndWritesTheChosenOne() throws Exception {
		Settings.System.putInt(settings, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		// Position 9 is Screen timeout; with 60000 ms stored, the dialog shows and selects 1
		// minute.
		grid.performItemClick(grid.getChildAt(9), 9, 9);
		StartApp.settle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder shown = new StringBuilder();
		StartApp.shown(dialog.getWindow().getDecorView(), shown);
		assertEquals("Screen timeout\n1 minute\n", shown.toString());
		// The spinner is child 1 of the dialog's widget_frame.
		Spinner spinner = (Spinner) ((android.view.ViewGroup) dialog.findViewById(android.R.id.widget_frame)).getChildAt(1);
		assertEquals("1 minute", spinner.getSelectedItem());
		// Entry 5 is written as 300000 ms as soon as it is selected, with no button press.
		spinner.setSelection(5);
		StartApp.settle();
		assertEquals(300000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
	}
}
