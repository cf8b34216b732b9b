package com.brarilor;

import android.content.DialogInterface;

/**
 * Reschedule the auto cache clean alarm at the chosen interval.
 */
final class AlarmStopListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	AlarmStopListener(final SettingsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Any button wired to this reschedules the cache alarm, whatever which is.
		AlarmReceiver.updateCacheAlarm(activity);
	}
	

}
