/*
 * Cancelling the sort dialog still refreshes the list, so a choice SortChoiceListener already
 * saved takes effect.
 */
package com.brarilor;

import android.content.DialogInterface;

final class SortCancelListener implements DialogInterface.OnCancelListener {

	final SortClickListener owner;

	SortCancelListener(SortClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.owner.refresh(false);
	}
}
