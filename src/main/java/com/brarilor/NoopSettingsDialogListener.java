/*
 * Click handler for settings dialogs that keeps the settings activity it is given but takes no
 * action for any button.
 */
package com.brarilor;

import android.content.DialogInterface;

/**
 * Do nothing.
 */
final class NoopSettingsDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	NoopSettingsDialogListener(final SettingsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onClick(final DialogInterface dialog, final int which) { }

}
