package com.tools.backup;

import android.widget.CompoundButton;

final class AppItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final AppItem item;

	AppItemCheckListener(AppItem item)
	{
		this.item = item;
	}

	/**
	 * Mirrors the box into the item, so the state survives new views and the buttons can read it.
	 */
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		item.checked = isChecked;
	}
}
