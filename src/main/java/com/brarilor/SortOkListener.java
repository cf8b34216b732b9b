package com.brarilor;

import android.content.DialogInterface;

/**
 * Pressing OK in the sort dialog refreshes the list, applying the choice SortChoiceListener saved.
 */
final class SortOkListener implements DialogInterface.OnClickListener {

	final SortClickListener owner;

	SortOkListener(SortClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.owner.refresh(false);
	}
}
