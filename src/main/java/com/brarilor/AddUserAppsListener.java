/*
 * Click listener that forwards any press to the host activity's loadUserPackages; the clicked view
 * is not used.
 */
package com.brarilor;

import android.view.View;

final class AddUserAppsListener implements View.OnClickListener {
	final IgnoreActivity host;

	AddUserAppsListener(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		host.loadUserPackages();
	}
}
