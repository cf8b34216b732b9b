/*
 * Negative-button handler for the thumbnail selection dialog. It does nothing, so the dialog
 * simply closes without deleting anything.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final ItemDetailClickListener parent;
	
	CancelClickListener(ItemDetailClickListener parent)
	{
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		
	}
}
