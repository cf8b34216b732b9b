package com.brarilor;

import android.content.DialogInterface;

/**
 * Flips the checkbox of the item at the clicked index, and that checkbox's change listener then
 * updates the item and the ignore set. The item's checkBox field is set only by
 * CheckableAppAdapter.getView, so that must have run for the item first.
 */
final class CheckToggleListener implements DialogInterface.OnClickListener {
	final IgnoreActivity host;

	private final CheckableAppAdapter adapter;

	CheckToggleListener(IgnoreActivity host, CheckableAppAdapter adapter) {
		this.host = host;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CheckableAppInfo newItem = (CheckableAppInfo) adapter.getItem(which);
		newItem.checkBox.setChecked(!newItem.checkBox.isChecked());
		adapter.notifyDataSetChanged();
	}
}
