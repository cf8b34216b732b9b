package com.tools.backup;

import android.view.View;
import android.widget.AdapterView;

final class AppClickListener implements AdapterView.OnItemClickListener
{
	final BackupTab tab;

	AppClickListener(BackupTab tab)
	{
		this.tab = tab;
	}

	/**
	 * Toggles through the row's CheckBox so that its change listener updates the checked state.
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		AppItem item = (AppItem) tab.adapter.getItem(position);
		item.checkBox.setChecked(!item.checked);
	}
}
