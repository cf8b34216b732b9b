/*
 * Any message re-sorts the apps by the saved sort code, then shows the grid and hides the progress
 * bar, all on the handler's thread.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RefreshHandler extends Handler {
	final UninstallFragment owner;

	RefreshHandler(UninstallFragment uninstallFragment) {
		this.owner = uninstallFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.adapter.sortBy(owner.prefs.getInt("sort", 0));
		owner.gridView.setVisibility(View.VISIBLE);
		owner.progressBar.setVisibility(View.GONE);
	}
}
