package com.brarilor;

import android.content.DialogInterface;
import com.brarilor.tools.SystemUtils;

/**
 * On the dialog button: open the info window of every listed app, then finish.
 */
final class ConfirmDisableAllListener implements DialogInterface.OnClickListener {

	/**
	 * The boot tip activity.
	 */
	final SartupManagerBootTip activity;
	
	/**
	 * The adapter.
	 */
	private final BootAppAdapter adapter;
	
	
	
	/**
	 * The constructor.
	 */
	ConfirmDisableAllListener(final SartupManagerBootTip activity, final BootAppAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	
	/**
	 * Launches one details screen per listed app, in list order, then finishes this activity. An
	 * empty list just finishes.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		//Open all app's info windows:
		for(int i = 0; i < adapter.getCount(); ++ i) {
			final AppInfoEntry item = (AppInfoEntry)adapter.getItem(i);
			
			SystemUtils.openAppDetails(activity, item.packageName);
		}
		
		activity.finish();
	}
	

}
