/*
 * Saves the picked popup item's order as the sort code and re-sorts at once, so each item's order
 * in the menu must equal its code: 0, 1 or 2.
 */
package com.tools.assistant;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final SortButtonClickListener owner;

	SortMenuItemClickListener(SortButtonClickListener sortButtonClickListener) {
		this.owner = sortButtonClickListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		owner.owner.prefs.edit().putInt("sort", item.getOrder()).commit();
		owner.owner.adapter.sortBy(owner.owner.prefs.getInt("sort", 0));
		return true;
	}
}
