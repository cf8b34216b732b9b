/*
 * Toggles a system-tab entry's checkbox on row click, and CheckChangeListener then updates the
 * flag and preferences. This app's own entry has a disabled checkbox, so clicking it only removes
 * its preference key.
 */
package com.tools.assistant;

import android.view.View;
import android.widget.AdapterView;

final class SystemItemClickListener implements AdapterView.OnItemClickListener {
	final SystemAppLoader loader;

	SystemItemClickListener(SystemAppLoader loader) {
		this.loader = loader;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		StartupEntry entry = (StartupEntry) this.loader.adapter
				.getItem(position);
		if (entry.packageName.equals(this.loader.owner.getActivity()
				.getPackageName())) {
			this.loader.owner.prefs.edit()
					.remove(entry.packageName).commit();
			
		} else {
			entry.checkBox.setChecked(!entry.enabled);
		}
	}
}
