package com.tools.backup;

import android.view.View;

final class BackupClickListener implements View.OnClickListener
{
	final BackupTab tab;

	BackupClickListener(BackupTab tab)
	{
		this.tab = tab;
	}

	/**
	 * Hides the grid behind the progress bar while BackupThread copies the checked apps.
	 */
	public final void onClick(View v)
	{
		tab.gridView.setVisibility(View.GONE);
		tab.progressBar.setVisibility(View.VISIBLE);
		new BackupThread(tab, true).start();
	}
}
