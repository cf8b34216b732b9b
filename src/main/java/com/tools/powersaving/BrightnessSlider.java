/*
 * Binds the dialog's seek bar to this window's brightness, starting from the current system
 * brightness, and shows the level as a percentage.
 */
package com.tools.powersaving;

import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

final class BrightnessSlider {
	final BrightnessDialog dialog;
	SeekBar seekBar;
	TextView label;

	public BrightnessSlider(BrightnessDialog brightnessDialog) {
		dialog = brightnessDialog;
		label = (TextView) dialog.findViewById(R.id.text1);
		seekBar = (SeekBar) dialog.findViewById(R.id.slider1);
		seekBar.setMax(255);
		int i = Settings.System.getInt(dialog.getContext()
				.getContentResolver(), "screen_brightness", 0);
		seekBar.setProgress(i);
		seekBar.setOnSeekBarChangeListener(dialog);
		updateBrightness();
	}

	public final void updateBrightness() {
		// Progress 128 gives 128/255, about 0.50; at 0 the params hold 0 but are not applied, so
		// the window keeps the last level that was applied.
		dialog.params.screenBrightness = (float) seekBar.getProgress() / 255F;
		if (dialog.params.screenBrightness > 0.0F) {
			dialog.getWindow().setAttributes(dialog.params);
		}
		// Integer percent: 128 * 100 / 255 = 50.
		label.setText((new
				StringBuilder(" "))
				.append(seekBar.getProgress()
						* 100
						/ seekBar.getMax()).append("%").toString());
	}
}
