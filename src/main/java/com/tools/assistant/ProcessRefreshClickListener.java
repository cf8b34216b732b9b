/*
 * Reloads the process list through the owning fragment's refresh when the refresh button is
 * tapped.
 */
package com.tools.assistant;

import android.view.View;

final class ProcessRefreshClickListener implements View.OnClickListener {
    final ProcessUsageFragment owner;
	ProcessRefreshClickListener(final ProcessUsageFragment owner) {
    	this.owner = owner;
    }
	@Override
	public final void onClick(View view) {
		owner.refresh();
	}
}
