/*
 * Handles a tap on a grid row by flipping that app's tick.
 */
package com.tools.assistant;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final UninstallFragment owner;

	ItemClickListener(UninstallFragment uninstallFragment) {
		this.owner = uninstallFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Toggles through the item's last created checkbox, so UninstallItemCheckListener updates
		// item.checked.
		AppInfoItem item = (AppInfoItem) owner.adapter.getItem(position);
		// item.checkBox is set only by createView, so a row must have been drawn before it is
		// tapped.
		item.checkBox.setChecked(!item.checked);
	}
}
