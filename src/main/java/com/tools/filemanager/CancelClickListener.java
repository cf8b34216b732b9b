/*
 * Empty handler for the unreadable-directory warning; the alert's positive button dismisses the
 * dialog by itself.
 */
package com.tools.filemanager;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener{
	final ChooseDirectory chooseDirectory;
	 CancelClickListener(ChooseDirectory chooseDirectory) {
		this.chooseDirectory=chooseDirectory;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
