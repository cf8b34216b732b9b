/*
 * Saves the tapped choice index under the interval key through the settings activity's static
 * editor, committing at once so later reads see it.
 */
package com.brarilor;

import android.content.DialogInterface;

/**
 * Update the interval preference.
 */
final class IntervalPrefListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	IntervalPrefListener(final SettingsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SettingsActivity.editor.putInt("interval", which).commit();
	}
	
}
