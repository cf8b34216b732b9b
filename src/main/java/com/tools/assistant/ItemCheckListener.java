/*
 * Keeps a CleanItem's checked flag in step with its checkbox, redraws the grid and saves the state
 * under "systemcleaner_" plus the label id, the key CleanItem reads its default from.
 */
package com.tools.assistant;

import android.widget.CompoundButton;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final CleanItemAdapter adapter;
	private final CleanItem item;
	
	ItemCheckListener(CleanItemAdapter adapter, CleanItem item)
	{
		super();
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1)
	{
		item.checked = arg1;
		item.checkBox.invalidate();
		adapter.notifyDataSetChanged();
		adapter.controller.prefs.edit().putBoolean("systemcleaner_" + item.labelRes, item.checked).commit();
	}
}
