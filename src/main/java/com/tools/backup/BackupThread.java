package com.tools.backup;

import com.tools.assistant.BackupFragment;

import java.io.File;
import java.io.IOException;

final class BackupThread extends Thread
{
	final BackupTab tab;
	private final boolean backup;

	BackupThread(BackupTab tab, boolean backup)
	{
		this.tab = tab;
		this.backup = backup;
	}

	/**
	 * With backup set, first copies each checked app's APK into the backup folder; a failed copy
	 * leaves no file. Then rebuilds apps, so the statuses show the new backups, and posts message 0.
	 */
	public final void run()
	{
		if (backup)
		{
			new File(((BackupFragment) tab.host).backupPath).mkdirs();
			for (Object temp: tab.apks)
			{
				AppItem item = (AppItem) temp;
				if (item.checked)
				{
					File dst = item.backupFile();
					try
					{
						BackupTab.copyFile(new File(item.packageInfo.applicationInfo.sourceDir), dst);
					}
					catch (IOException e)
					{
						dst.delete();
					}
				}
			}
		}
		tab.loadApps();
		tab.handler.sendEmptyMessage(0);
	}
}
