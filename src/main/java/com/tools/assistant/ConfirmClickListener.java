/*
 * Positive button of the thumbnail selection dialog. The whole action is delegated to the dialog
 * adapter's deleteChecked, which works from the checkbox states toggled by the row listener.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final ItemDetailClickListener parent;
	private final ThumbnailListAdapter dialogAdapter;
	
	ConfirmClickListener(ItemDetailClickListener parent, ThumbnailListAdapter dialogAdapter)
	{
		super();
		this.parent = parent;
		this.dialogAdapter = dialogAdapter;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		dialogAdapter.deleteChecked();
	}
}
