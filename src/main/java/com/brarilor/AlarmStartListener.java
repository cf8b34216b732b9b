/*
 * Dialog click handler that, whatever button index it receives, reschedules the boost alarm
 * through AlarmReceiver, using the settings activity as the context.
 */
package com.brarilor;

import android.content.DialogInterface;

/**
 * Start alarm service.
 */
final class AlarmStartListener implements DialogInterface.OnClickListener {

	/**
	 * Settings main activity.
	 */
	final SettingsActivity activity;
	
	
	
	/**
	 * The constructor.
	 */
	AlarmStartListener(final SettingsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		AlarmReceiver.updateBoostAlarm(activity);
	}

	
}
