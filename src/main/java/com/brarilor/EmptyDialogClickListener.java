/*
 * Dialog click listener whose onClick does nothing, for a dialog whose clicks need no action.
 */
package com.brarilor;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final ToolsTab host;

	EmptyDialogClickListener(ToolsTab host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
