/*
 * Stores the index of the chosen list item under the cacheinterval key through the shared settings
 * editor. The commit writes it before returning.
 */
package com.brarilor;

import android.content.DialogInterface;

/**
 * Update the cache interval preference.
 */
final class CacheIntervalListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	CacheIntervalListener(final SettingsActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SettingsActivity.editor.putInt("cacheinterval", which).commit();
	}

	
}
