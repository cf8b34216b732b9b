/*
 * Opens one confirmation dialog when at least one entry is checked; with none checked, a click
 * does nothing.
 */
package com.tools.backup;

import android.app.AlertDialog;
import android.view.View;

import ikey.ayukyo.youhua.R;

final class DeleteClickListener implements View.OnClickListener
{
	final BackupPanel panel;
	
	DeleteClickListener(BackupPanel panel)
	{
		this.panel = panel;
	}
	
	public final void onClick(View v)
	{
		for (Object temp: panel.apks)
		{
			ApkEntry obj = (ApkEntry) temp;
			if (obj.checked)
			{
				new AlertDialog.Builder(panel.host.getActivity())
				.setMessage(R.string.confirm_del_file)
				.setPositiveButton(android.R.string.ok, new ConfirmDeleteListener(this))
				.setNegativeButton(android.R.string.cancel, new CancelDeleteListener(this))
				.show();
				// Stopping at the first checked entry keeps the dialog from opening once per
				// entry.
				break;
			}
		}
	}
}
