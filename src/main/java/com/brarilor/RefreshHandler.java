/*
 * Switches the process list between loading and shown: message 1 hides the grid and shows the
 * progress bar, and message 5, sent by ProcessLoadThread when collection finishes, shows the grid
 * again and sorts the rows by the saved processSort preference.
 */
package com.brarilor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RefreshHandler extends Handler {

	final ProcessListView owner;

	RefreshHandler(ProcessListView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.gridView.setVisibility(View.GONE);
			owner.progressBar.setVisibility(View.VISIBLE);
			break;
		case 5:
			owner.gridView.setVisibility(View.VISIBLE);
			owner.progressBar.setVisibility(View.GONE);
			owner.adapter.sortProcesses(ProcessListView.prefs
					.getInt("processSort", 0));
			break;
		}
	}
}
