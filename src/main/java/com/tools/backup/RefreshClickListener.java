/*
 * Reruns the backup page's app scan when the refresh button is tapped.
 */
package com.tools.backup;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final BackupTab tab;

	RefreshClickListener(BackupTab tab)
	{
		this.tab = tab;
	}

	public final void onClick(View v)
	{
		tab.reload();
	}
}
