/*
 * Tapping anywhere on a grid row flips that item's checkbox. The checkbox's own listener then
 * updates the item and saves the preference.
 */
package com.tools.assistant;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler implements AdapterView.OnItemClickListener
{
	final SystemCleanerController controller;
	
	ItemClickHandler(SystemCleanerController controller)
	{
		super();
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3)
	{
		CleanItem item = (CleanItem)controller.adapter.getItem(arg2);
		System.out.println(item.checked);
		item.checkBox.setChecked(!item.checked);
	}
}
