/*
 * Toggles an entry's check state when its grid cell is tapped.
 */
package com.tools.backup;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	final BackupPanel panel;
	
	ItemClickListener(BackupPanel panel)
	{
		this.panel = panel;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		AppItem item = (AppItem) panel.adapter.getItem(position);
		// Going through setChecked fires the box's change listener, rather than writing checked
		// directly.
		item.checkBox.setChecked(!item.checked);
	}
}
