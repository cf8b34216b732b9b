package com.tools.backup;

import android.os.Handler;
import android.view.View;

final class BackupHandler extends Handler
{
	final BackupTab tab;

	BackupHandler(BackupTab tab)
	{
		this.tab = tab;
	}

	/**
	 * Runs on the thread the tab was created on, after BackupThread has filled apks. Sort mode
	 * comes from the "sort" pref, default 0. On an empty result the grid stays hidden.
	 */
	public final void handleMessage(android.os.Message msg)
	{
		tab.adapter.sortItems(tab.host.prefs.getInt("sort", 0));
		tab.progressBar.setVisibility(View.GONE);
		if (tab.apps.size() == 0)
		{
			tab.noAppsView.setVisibility(View.VISIBLE);
		}
		else
		{
			tab.noAppsView.setVisibility(View.GONE);
			tab.gridView.setVisibility(View.VISIBLE);
		}
	}
}
