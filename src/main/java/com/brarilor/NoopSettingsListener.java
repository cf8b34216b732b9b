/*
 * Ignores every dialog click, whatever the button index; the settings activity reference is stored
 * but never read here.
 */
package com.brarilor;

import android.content.DialogInterface;

/**
 * Do nothing.
 */
final class NoopSettingsListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	NoopSettingsListener(final SettingsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onClick(final DialogInterface dialog, final int which) { }
	

}
