/*
 * Hides the list and shows the progress bar by sending message 1 to refreshHandler, then calls
 * owner.refresh(false).
 */
package com.brarilor;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final ProcessListView owner;

	RefreshClickListener(ProcessListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.refreshHandler.sendEmptyMessage(1);
		owner.refresh(false);
	}
}
