package com.tools.backup;

import java.io.File;

final class ScanThread extends Thread
{
	final BackupPanel panel;
	
	ScanThread(BackupPanel panel)
	{
		this.panel = panel;
	}
	
	/**
	 * Rebuilds apks off the UI thread, then posts message 0 so the UI update runs on the handler's
	 * thread.
	 */
	public final void run()
	{
		panel.apks.clear();
		panel.scanDirectory(new File(panel.host.backupPath));
		panel.handler.sendEmptyMessage(0);
	}
}
