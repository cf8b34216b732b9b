/*
 * Shows six sliders, one per audio stream, and applies their levels when the OK button is pressed.
 * The three id arrays and streamTypes are parallel, so slider i drives streamTypes[i] with label
 * textViewIds[i]. While the ringer is silent or vibrating, the ring, notification and system
 * sliders start from the level last saved under "volume" plus the index instead of the live
 * volume. Seek bar events come back here and are routed to the slider that owns the bar.
 */
package com.brarilor.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;

import ikey.ayukyo.youhua.R;

/** Provides a control for adjusting different audio streams.
 *
 */
public final class VolumeDialog extends Dialog
		implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/** Stream types for the sliders. */
	private final int[] streamTypes = {
			AudioManager.STREAM_RING,
			AudioManager.STREAM_NOTIFICATION,
			AudioManager.STREAM_MUSIC,
			AudioManager.STREAM_ALARM,
			AudioManager.STREAM_VOICE_CALL,
			AudioManager.STREAM_SYSTEM
	};
	/** Text views for text labels. */
	private final int[] textViewIds = {
			R.id.text1,
			R.id.text2,
			R.id.text3,
			R.id.text4,
			R.id.text5,
			R.id.text6
	};
	/** Slider ids. */
	private final int[] sliderIds = {
			R.id.slider1,
			R.id.slider2,
			R.id.slider3,
			R.id.slider4,
			R.id.slider5,
			R.id.slider6
	};
	/** Sliders for adjusting audio levels. */
	VolumeSlider[] sliders = new VolumeSlider[sliderIds.length];
	/** Preferences for the volume. */
	SharedPreferences prefs;
	/** Audio manager. */
	AudioManager audioManager;
	/** Silent mode detection. */
	boolean silentMode;

	/** Creates a new instance of VolumeDialog.
	 *
	 * @param context a context reference
	 */
	public VolumeDialog(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.volume_control);
		Button okButton = (Button) findViewById(R.id.button1);
		okButton.setOnClickListener(this);
		Button cancelButton = (Button) findViewById(R.id.button2);
		cancelButton.setOnClickListener(this);

		prefs =
				context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		audioManager = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);
		// Vibrate mode is treated the same as silent here.
		silentMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
				|| audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;

		for (int i = 0; i < streamTypes.length; ++i) {
			int stream = audioManager.getStreamVolume(streamTypes[i]);
			// Indexes 0, 1 and 5 are the ring, notification and system streams in streamTypes;
			// with no saved value the live volume is kept.
			if (silentMode && (i == 0 || i == 1 || i == 5)) {
				stream = prefs.getInt("volume" + i, stream);
			}
			sliders[i] = new VolumeSlider(this, stream,
					audioManager.getStreamMaxVolume(
					streamTypes[i]), sliderIds[i], textViewIds[i]);
		}
		show();
	}

	@Override
	public void onClick(final View v) {
		// Only button1 applies levels; button2 or any other view just dismisses.
		if (v.getId() == R.id.button1) {
			for (int i = 0; i < sliders.length; ++i) {
				// A flags value of 0 sets the volume without showing the system volume UI.
				audioManager.setStreamVolume(streamTypes[i],
						sliders[i].getVolumeLevel(), 0);
				// This saved value is what the constructor reads back for streams 0, 1 and 5 the
				// next time the ringer is silent.
				prefs.edit().putInt("volume" + i, sliders[i].getVolumeLevel())
						.commit();
			}
		}
		dismiss();
	}

	@Override
	public void onProgressChanged(final SeekBar sb, final int progress,
			final boolean fromUser) {
		// Slider lookup is by seek bar identity, so only the moved slider's label is refreshed.
		for (int i = 0; i < sliders.length; ++i) {
			if (sliders[i].seekBar == sb) {
				sliders[i].updateLabel();
				break;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar sb) {
		// empty method
	}

	@Override
	public void onStopTrackingTouch(final SeekBar sb) {
		// empty method
	}
}
