/*
 * Handles a pick in the shortcut-kind dialog for one widget slot: stores the picked kind under
 * that slot's key, refreshes the slot list and closes the dialog.
 */
package com.tools.widget;

import android.content.DialogInterface;

final class ChoiceClickListener implements
		android.content.DialogInterface.OnClickListener {
	final Widget6Configuration configuration;
	private final SelectItemAdapter choiceAdapter;
	private final int position;

	ChoiceClickListener(Widget6Configuration configuration,
			SelectItemAdapter choiceAdapter, int position) {
		this.configuration = configuration;
		this.choiceAdapter = choiceAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int x) {
		// The row index x is also the kind number saved, matching the case numbers in MyWidget6.
		SelectItem selectitem = (SelectItem) choiceAdapter.getItem(x);
		selectitem.selected = !selectitem.selected;
		configuration.prefs.edit().putInt("widget6" + position, x).commit();
		configuration.adapter.reloadItems();
		dialoginterface.dismiss();
	}
}
