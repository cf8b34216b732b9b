/*
 * Copies a row checkbox's new state into its AppInfoItem, the flag that ItemClickListener and
 * UninstallSelectedListener read, then redraws the box.
 */
package com.tools.assistant;

import android.widget.CompoundButton;

final class UninstallItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AppInfoItem owner;

	UninstallItemCheckListener(AppInfoItem appInfoItem) {
		this.owner = appInfoItem;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.checked = isChecked;
		owner.checkBox.invalidate();
	}
}
