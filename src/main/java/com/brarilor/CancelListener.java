/*
 * Reloads the host's package list through loadPackages when the dialog this is attached to is
 * cancelled.
 */
package com.brarilor;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	final IgnoreActivity host;

	CancelListener(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		host.loadPackages();
	}
}
