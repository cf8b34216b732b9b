/*
 * On OK, re-sorts by whatever code the last row tap saved; the button index passed in is ignored.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class SortDialogOkListener implements DialogInterface.OnClickListener {
	final SortButtonClickListener owner;

	SortDialogOkListener(SortButtonClickListener sortButtonClickListener) {
		this.owner = sortButtonClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.adapter.sortBy(owner.owner.prefs.getInt("sort", 0));
	}
}
