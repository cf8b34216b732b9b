package com.brarilor;

import android.content.DialogInterface;

/**
 * Update the preference in language.
 */
final class LanguagePrefListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	LanguagePrefListener(final SettingsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Stored under "lauguage" exactly. Any reader must use this same spelling.
		SettingsActivity.editor.putInt("lauguage", which).commit();
	}

	
}
