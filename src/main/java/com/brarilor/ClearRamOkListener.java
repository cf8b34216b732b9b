package com.brarilor;

import android.content.DialogInterface;

/**
 * Do nothing when the OK button is clicked.
 */
final class ClearRamOkListener implements DialogInterface.OnClickListener {

	/**
	 * Message dispatcher of the system monitor.
	 */
	final StatusHandler handler;
	
	
	
	/**
	 * The constructor.
	 */
	ClearRamOkListener(final StatusHandler handler) {
		this.handler = handler;
	}

	/**
	 * Empty on purpose: the OK button only closes the result dialog.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) { }
	

}
