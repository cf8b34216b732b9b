package com.brarilor.tools;

import android.widget.SeekBar;
import android.widget.TextView;

/** Defines a small container for the components that comprise each volume
 * slider in {@link VolumeDialog}.
 */
final class VolumeSlider {
	/** The scale value for each tick. */
	private int scale = 100;
	/** The dialog that contains this slider. */
	final VolumeDialog dialog;
	/** The text view for the label. */
	TextView label;
	/** The seekbar for this volume slider. */
	SeekBar seekBar;

	/** Creates a new instance of VolumeSlider.
	 *
	 * @param dialog the dialog containing the views
	 * @param streamVolume the current stream volume
	 * @param maxVolume the maximum stream volume
	 * @param seekBarId the id of the seek bar
	 * @param labelId the id of the label
	 */
	public VolumeSlider(final VolumeDialog dialog, final int streamVolume,
			final int maxVolume, final int seekBarId, final int labelId) {
		this.dialog = dialog;
		label = (TextView) dialog.findViewById(labelId);
		seekBar = (SeekBar) dialog.findViewById(seekBarId);
		// Scaling by 100 gives smooth movement; with maxVolume 7 the bar runs to 700. maxVolume
		// must be positive, because updateLabel divides by the maximum.
		seekBar.setMax(maxVolume * scale);
		seekBar.setProgress(streamVolume * scale);
		seekBar.setOnSeekBarChangeListener(dialog);
		updateLabel();
	}

	/** Update the label to match the current value. */
	public void updateLabel() {
		label.setText(" " + seekBar.getProgress() * 100 / seekBar.getMax()
				+ "%");
	}

	/** Return the new volume level.
	 * @return int
	 */
	public int getVolumeLevel() {
		// Integer division truncates: progress 350 of 700 shows 50% and yields level 3.
		return seekBar.getProgress() / scale;
	}
}
