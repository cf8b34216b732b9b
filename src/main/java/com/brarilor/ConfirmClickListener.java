/*
 * On any dialog click, reloads the host's package list through loadPackages and then dismisses the
 * dialog.
 */
package com.brarilor;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final IgnoreActivity host;

	ConfirmClickListener(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.loadPackages();
		dialog.dismiss();
	}
}
