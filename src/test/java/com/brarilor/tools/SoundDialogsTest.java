/*
 * Opens ToolsActivity at index 2 and clicks grid items 10 and 11, volume and ringer mode. Each
 * dialog must show the current audio state, apply the choice to AudioManager and then close.
 */
package com.brarilor.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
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

/** Volume and ringer mode, opened from the power saver grid. */
@RunWith(RobolectricTestRunner.class)
public class SoundDialogsTest {
	AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Activity.AUDIO_SERVICE);
	GridView grid;

	@Before
	public void setUp() throws Exception {
		StartApp.device();
		Activity tools = Robolectric.buildActivity(ToolsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class).putExtra("index", 2)).setup().get();
		StartApp.settle();
		grid = (GridView) tools.findViewById(R.id.list);
	}

	Dialog tap(int position) {
		// If the click opens no dialog, getLatestDialog returns an earlier dialog or null, so the
		// caller's lookups fail.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void volumeShowsEachStreamAndOkSetsThem() throws Exception {
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		Dialog dialog = tap(10);
		// The percentage uses integer math. With a maximum of 15, the stream is set to 7 and 7 ×
		// 100 / 15 gives " 46%".
		assertEquals(" " + max / 2 * 100 / max + "%", ((TextView) dialog.findViewById(R.id.text3)).getText().toString());
		((SeekBar) dialog.findViewById(R.id.slider3)).setProgress(max * 100);
		assertEquals(" 100%", ((TextView) dialog.findViewById(R.id.text3)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void ringerModeShowsTheCurrentModeAndSetsTheChosenOne() throws Exception {
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		Dialog dialog = tap(11);
		assertEquals("Vibrate", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
		ListView modes = (ListView) dialog.findViewById(R.id.list);
		// Entry 0 is silent; performItemClick needs a row view, so one is made from the adapter.
		modes.performItemClick(modes.getAdapter().getView(0, null, modes), 0, 0);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertFalse(dialog.isShowing());
	}
}
