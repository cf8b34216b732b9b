package com.brarilor;

import android.content.DialogInterface;

/**
 * Stop alarm service.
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
		// Any button wired to this cancels the alarm, whatever which is.
		AlarmReceiver.cancelAlarm(activity);
	}
	

}
