/*
 * Cancelling still re-sorts by the saved code, so a row tapped before backing out, say size as 2,
 * is applied anyway.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class SortDialogCancelListener implements DialogInterface.OnCancelListener {
	final SortButtonClickListener owner;

	SortDialogCancelListener(SortButtonClickListener sortButtonClickListener) {
		this.owner = sortButtonClickListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.owner.adapter.sortBy(owner.owner.prefs.getInt("sort", 0));
	}
}
