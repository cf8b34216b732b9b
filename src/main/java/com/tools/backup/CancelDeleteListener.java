/*
 * Handles the delete dialog's cancel button by doing nothing, so every file is kept.
 */
package com.tools.backup;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteClickListener parent;
	
	CancelDeleteListener(DeleteClickListener parent)
	{
		this.parent = parent;
	}
	
	public final void onClick(DialogInterface dialog, int which){};
}
