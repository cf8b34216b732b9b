package com.tools.backup;

import android.app.Activity;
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
	 * comes from the activity's "sort" pref, default 0, read through the adapter's context, which
	 * stays set when the user has already left the page. On an empty result the grid stays hidden.
	 */
	public final void handleMessage(android.os.Message msg)
	{
		panel.adapter.sortItems(((Activity) panel.adapter.getContext()).getPreferences(Activity.MODE_PRIVATE).getInt("sort", 0));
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
