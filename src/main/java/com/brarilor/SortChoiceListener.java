/*
 * Saves the tapped index of the sort dialog as processSort, 0 for name, 1 for CPU and 2 for
 * memory; the list is re-sorted only when the dialog is confirmed or cancelled.
 */
package com.brarilor;

import android.content.DialogInterface;

final class SortChoiceListener implements DialogInterface.OnClickListener {

	final SortClickListener owner;

	SortChoiceListener(SortClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ProcessListView.prefs.edit()
				.putInt("processSort", which).commit();
	}
}
