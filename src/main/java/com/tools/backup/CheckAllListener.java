/*
 * Flips the panel's check-all flag, applies it to every entry, redraws the grid and swaps the
 * button label.
 */
package com.tools.backup;

import android.view.View;
import android.widget.Button;

import ikey.ayukyo.youhua.R;

final class CheckAllListener implements View.OnClickListener
{
	final BackupPanel panel;
	private final Button[] buttons;
	
	CheckAllListener(BackupPanel panel, Button[] buttons)
	{
		this.panel = panel;
		this.buttons = buttons;
	}
	
	public final void onClick(View v)
	{
		panel.checkedAll = !panel.checkedAll;
		for (Object obj: panel.apks)
		{
			((AppItem)obj).checked = panel.checkedAll;
		}
		// Redrawing the rows makes each check box show the new checked value.
		panel.adapter.notifyDataSetChanged();
		if (panel.checkedAll)
		{
			buttons[2].setText(R.string.uncheckall);
		}
		else
		{
			buttons[2].setText(R.string.checkall);
		}
	}
}
