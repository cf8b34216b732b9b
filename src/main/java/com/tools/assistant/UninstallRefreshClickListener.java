package com.tools.assistant;

import android.view.View;

final class UninstallRefreshClickListener implements View.OnClickListener {
	final UninstallFragment owner;

	UninstallRefreshClickListener(UninstallFragment uninstallFragment) {
		this.owner = uninstallFragment;
	}

	@Override
	public final void onClick(View v) {
		// Runs the same rescan as onResume(): the grid is hidden until loading ends.
		owner.reloadApps();
	}
}
