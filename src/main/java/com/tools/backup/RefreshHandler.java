package com.tools.backup;

import android.os.Handler;
import android.view.View;

final class RefreshHandler extends Handler
{
	final BackupPanel panel;

	RefreshHandler(BackupPanel panel)
	{
		this.panel = panel;
	}
	
	/**
	 * Runs on the thread the panel was created on, after ScanThread has filled apks. Sort mode
	 * comes from the "sort" pref, default 0. On an empty result the grid stays hidden.
	 */
	public final void handleMessage(android.os.Message msg)
	{
		panel.adapter.sortItems(panel.host.getActivity().getPreferences(0).getInt("sort", 0));
		panel.progressBar.setVisibility(View.GONE);
		if (panel.apks.size() == 0)
		{
			panel.noAppsView.setVisibility(View.VISIBLE);
		}
		else
		{
			panel.noAppsView.setVisibility(View.GONE);
			panel.gridView.setVisibility(View.VISIBLE);
		}
	};
}
