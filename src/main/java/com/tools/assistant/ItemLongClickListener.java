/*
 * Opens a popup menu anchored at the long-pressed row, with uninstall, switch-to and details
 * entries for that app.
 */
package com.tools.assistant;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import ikey.ayukyo.youhua.R;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UninstallFragment owner;

	ItemLongClickListener(UninstallFragment uninstallFragment) {
		this.owner = uninstallFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		AppInfoItem item = (AppInfoItem) owner.adapter.getItem(position);
		PopupMenu pm = new PopupMenu(owner.getActivity(), view);
		Menu m = pm.getMenu();
		// The item ids 0, 1 and 2 given here are the cases AppMenuItemClickListener switches on,
		// so both must change together.
		m.add(0, 0, 0, R.string.uninstall_uninstall);
		m.add(0, 1, 0, R.string.switchto);
		m.add(0, 2, 0, R.string.file_details_attr);
		pm.setOnMenuItemClickListener(new AppMenuItemClickListener(this, item));
		pm.show();
		// Consumed, so the press does not also tap the row and toggle its tick.
		return true;
	}
}
