package com.tools.backup;

import android.view.View;
import android.widget.Button;

import ikey.ayukyo.youhua.R;

final class AppCheckAllListener implements View.OnClickListener
{
	final BackupTab tab;
	private final Button[] buttons;

	AppCheckAllListener(BackupTab tab, Button[] buttons)
	{
		this.tab = tab;
		this.buttons = buttons;
	}

	/**
	 * Applies one shared flag to every app; the redraw makes rows show it. The button text names
	 * the next action.
	 */
	public final void onClick(View v)
	{
		tab.checkedAll = !tab.checkedAll;
		for (Object obj: tab.apps)
		{
			((AppItem)obj).checked = tab.checkedAll;
		}
		tab.adapter.notifyDataSetChanged();
		if (tab.checkedAll)
		{
			buttons[2].setText(R.string.uncheckall);
		}
		else
		{
			buttons[2].setText(R.string.checkall);
		}
	}
}
