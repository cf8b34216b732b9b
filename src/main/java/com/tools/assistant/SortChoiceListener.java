/*
 * Saves the tapped dialog row as the sort code right away; the list is re-sorted only when the
 * dialog's OK or cancel listener runs.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class SortChoiceListener implements DialogInterface.OnClickListener {
	final SortButtonClickListener owner;

	SortChoiceListener(SortButtonClickListener sortButtonClickListener) {
		this.owner = sortButtonClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.prefs.edit().putInt("sort", which).commit();
	}
}
