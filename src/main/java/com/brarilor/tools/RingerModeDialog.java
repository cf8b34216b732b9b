/*
 * Shows a list dialog for picking one of four ringer states (silent, vibrate, sound only, sound
 * with vibrate) and labels the state currently in effect. The constructor fills the list from a
 * string array, shows the dialog, then fetches the AudioManager before the first label refresh,
 * which depends on it. A click maps the list position to a ringer mode plus vibrate settings for
 * both ringer and notification, refreshes the label, and dismisses. Both methods index the array
 * at positions 0 to 3 directly, so it must hold at least four entries.
 */
package com.brarilor.tools;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

/** Provides a control for choosing the ringer mode.
 *
 */
public final class RingerModeDialog extends Dialog
		implements AdapterView.OnItemClickListener {
	/** Audio manager. */
	AudioManager audioManager;
	/** Ringer mode name. */
	public String[] modes;
	/** Ringer mode label. */
	TextView modeLabel;
	public RingerModeDialog(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.volumemode_control);
		modes = context.getResources()
				.getStringArray(R.array.voluemode_control_item);
		ListView modesList = (ListView) findViewById(R.id.list);
		modeLabel = (TextView) findViewById(R.id.text1);
		modesList.setAdapter(new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1, modes));
		modesList.setOnItemClickListener(this);
		show();
		audioManager = (AudioManager) context.getSystemService(
				Context.AUDIO_SERVICE);
		// This must follow the audioManager assignment above, because updateLabel reads the ringer
		// and vibrate settings through that field.
		updateLabel();
	}

	private void updateLabel() {
		// This is the fallback label, kept when the ringer mode matches none of the three cases
		// below.
		String mode = modes[3]; // sound and vibrate
		int vibrateSetting = audioManager.getVibrateSetting(
				AudioManager.VIBRATE_TYPE_RINGER);
		switch (audioManager.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
			mode = modes[0];
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			mode = modes[1];
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			// In normal mode only VIBRATE_SETTING_ON counts as sound and vibrate, so OFF or
			// ONLY_SILENT both give the sound-only label at index 2.
			if (vibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
				mode = modes[3]; // sound and vibrate
			} else {
				mode = modes[2]; // sound only
			}
			break;
		default:
			break;
		}
		modeLabel.setText(mode);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The position equals the index into modes, so each case follows the array order; any
		// other position changes nothing but still refreshes and dismisses.
		switch (position) {
		case 0: // silent
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
			break;
		case 1: // vibrate
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			break;
		case 2: // sound
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_OFF);
			break;
		case 3: // sound and vibrate
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(
					AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			break;
		default:
			break;
		}
		// The label is read back from the audio manager, so it shows the mode actually in effect
		// after the calls above.
		updateLabel();
		dismiss();
	}
}
