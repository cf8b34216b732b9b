/*
 * Keeps the dialog's brightness slider and the system auto-brightness mode in step on each click
 * of the check box: checked turns automatic mode on and locks the slider, unchecked does the
 * reverse.
 */
package com.tools.powersaving;

import android.content.Context;
import android.view.View;

final class AutoBrightnessClickListener implements View.OnClickListener {
	private final Context context;
	final BrightnessDialog dialog;

	AutoBrightnessClickListener(BrightnessDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	public final void onClick(View view) {
		if (dialog.autoBrightnessBox.isChecked()) {
			dialog.slider.seekBar.setEnabled(false);
			SaveBatteryScreenActivity.setAutoBrightness(context, true);
		} else {
			dialog.slider.seekBar.setEnabled(true);
			SaveBatteryScreenActivity.setAutoBrightness(context, false);
		}
	}
}
