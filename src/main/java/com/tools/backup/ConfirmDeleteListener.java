/*
 * Deletes every checked APK once the user confirms, then rescans the panel.
 */
package com.tools.backup;

import android.content.DialogInterface;

import java.io.File;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteClickListener parent;
	
	ConfirmDeleteListener(DeleteClickListener parent)
	{
		this.parent = parent;
	};
	
	public final void onClick(DialogInterface dialog, int which)
	{
		for (Object temp: parent.panel.apks)
		{
			ApkEntry obj = (ApkEntry) temp;
			if (obj.checked)
			{
				(new File(obj.apkPath)).delete();
			}
		}
		// The rescan rebuilds apks from disk, so deleted files drop out of the grid.
		parent.panel.reload();
	}
}
