package com.brarilor;

import android.content.DialogInterface;

/**
 * Update the default tab preference.
 */
final class DefaultTabPrefListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	DefaultTabPrefListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// which is the index of the chosen item and is stored as it is. Readers must use the same
		// "defaultTab" key.
		SettingsActivity.editor.putInt("defaultTab", which).commit();
	}

}
