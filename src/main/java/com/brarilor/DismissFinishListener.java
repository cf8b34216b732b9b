package com.brarilor;

import android.content.DialogInterface;

/**
 * Finish the activity when the dialog button is clicked.
 */
final class DismissFinishListener implements DialogInterface.OnClickListener {

	/**
	 * The boot tip activity.
	 */
	final SartupManagerBootTip activity;
	
	
	
	/**
	 * The constructor.
	 */
	DismissFinishListener(final SartupManagerBootTip activity) {
		this.activity = activity;
	}

	
	/**
	 * The dialog button ends the whole boot tip activity, not only the dialog.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	}

}
