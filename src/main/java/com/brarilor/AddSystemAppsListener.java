/*
 * Click listener that forwards any press to the host activity's loadSystemPackages; the clicked
 * view is not used.
 */
package com.brarilor;

import android.view.View;

final class AddSystemAppsListener implements View.OnClickListener {
	final IgnoreActivity host;

	AddSystemAppsListener(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		host.loadSystemPackages();
	}
}
