package com.brarilor;

import android.app.ProgressDialog;
import android.view.View;
import ikey.ayukyo.youhua.R;

/**
 * Start the RAM cleanup when clear ram button is clicked.
 */
final class ClearRamClickListener implements View.OnClickListener {

	/**
	 * The system monitor panel.
	 */
	final SystemMonitorPanel host;
	
	
	
	/**
	 * The constructor.
	 */
	ClearRamClickListener(final SystemMonitorPanel host) {
		this.host = host;
	}

	
	@Override
	public final void onClick(final View v) {
		// Stored on host so ClearRamThread can dismiss it. The last argument makes it cancelable,
		// which does not stop the thread.
		host.progressDialog = ProgressDialog.show(host.activity, "", host.activity.getString(R.string.wait), true, true);
		new ClearRamThread(this).start();
	}

}
