/*
 * Requests an uninstall through SystemUtils for each app whose checked flag is set, in the list's
 * current order; with nothing checked it does nothing.
 */
package com.tools.assistant;

import android.view.View;

import com.brarilor.tools.SystemUtils;

import java.util.List;

final class UninstallSelectedListener implements View.OnClickListener {
	final UninstallFragment owner;

	UninstallSelectedListener(UninstallFragment uninstallFragment) {
		this.owner = uninstallFragment;
	}

	@Override
	public final void onClick(View v) {
		for (AppInfoItem item : (List<AppInfoItem>) owner.apps) {
			if (item.checked) {
				SystemUtils.uninstallApp(owner.getActivity(), item.packageName);
			}
		}
	}
}
