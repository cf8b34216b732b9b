package com.tools.assistant;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener
{
	final ItemDetailClickListener parent;
	private final ThumbnailListAdapter dialogAdapter;
	
	ChoiceClickListener(ItemDetailClickListener parent, ThumbnailListAdapter dialogAdapter)
	{
		super();
		this.parent = parent;
		this.dialogAdapter = dialogAdapter;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// arg1 is the clicked row, so checkBoxes needs an entry for every row. The list is redrawn
		// after the toggle.
		dialogAdapter.checkBoxes[arg1].setChecked(!dialogAdapter.checkBoxes[arg1].isChecked());
		dialogAdapter.notifyDataSetChanged();
	}
}
