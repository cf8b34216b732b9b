/*
 * Shows a brightness dialog over the hosting activity. A 0 to 255 slider previews brightness on
 * this window only, and a check box switches the system automatic mode. Closing it, by the button
 * or by cancelling, writes the slider value to the system brightness setting, dismisses the dialog
 * and finishes the activity.
 */
package com.tools.powersaving;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

import ikey.ayukyo.youhua.R;

public final class BrightnessDialog extends Dialog implements
		android.content.DialogInterface.OnCancelListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	WindowManager.LayoutParams params;
	BrightnessSlider slider;
	CheckBox autoBrightnessBox;
	private final SaveBatteryScreenActivity activity;
	Context context;

	public BrightnessDialog(SaveBatteryScreenActivity screenActivity,
			Context context) {
		super(context);
		activity = screenActivity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.savebattery_toggle_screen);
		this.context = context;
		((Button)this.findViewById(R.id.button1)).setOnClickListener(this);
		setOnCancelListener(this);
		// Read before the slider is built, because the slider's constructor already calls
		// updateBrightness, which writes into these params.
		params = getWindow().getAttributes();
		slider = new BrightnessSlider(this);
		autoBrightnessBox = (CheckBox) findViewById(R.id.autoBrigness);
		// The slider is disabled while automatic mode is on, matching what the check box listener
		// does on later clicks.
		if (SaveBatteryScreenActivity.isAutoBrightness(context))
		{
			autoBrightnessBox.setChecked(true);
			slider.seekBar.setEnabled(false);
		}
		else
		{
			autoBrightnessBox.setChecked(false);
			slider.seekBar.setEnabled(true);
		}
		autoBrightnessBox.setOnClickListener(new AutoBrightnessClickListener(this,context));
		show();
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		// Only here does the preview become the system value; progress below 5 is raised to 5, so
		// a progress of 2 stores 5.
		int x = slider.seekBar.getProgress();
		if (x < 5)
			x = 5;
			Settings.System.putInt(getContext().getContentResolver(), "screen_brightness",
					x);
		dismiss();
		activity.finish();
	}
	
	@Override
	public final void onClick(View v)
	{
		int x = slider.seekBar.getProgress();
		if (x < 5)
			x = 5;
			Settings.System.putInt(getContext().getContentResolver(), "screen_brightness",
					x);
		dismiss();
		activity.finish();
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		slider.updateBrightness();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
