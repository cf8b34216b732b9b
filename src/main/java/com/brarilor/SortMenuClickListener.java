/*
 * Saves the clicked item's order, not its id, as processSort, so the menu's items need orders 0, 1
 * and 2 to match the name, CPU and memory sorts; the list is then refreshed.
 */
package com.brarilor;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class SortMenuClickListener implements PopupMenu.OnMenuItemClickListener {

	final SortClickListener owner;

	SortMenuClickListener(SortClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		System.out.println(item.getItemId() + "       " + item.getGroupId()
				+ "        " + item.getOrder());
		ProcessListView.prefs.edit()
				.putInt("processSort", item.getOrder()).commit();
		owner.owner.refresh(false);
		return true;
	}
}
