package com.tools.backup;

import android.os.Environment;

import com.tools.assistant.BackupFragment;

import java.io.File;

final class ScanThread extends Thread
{
	final BackupPanel panel;
	
	ScanThread(BackupPanel panel)
	{
		this.panel = panel;
	}
	
	/**
	 * Rebuilds apks off the UI thread, from the backup folder or, for the installer, the external
	 * storage. Then posts message 0 so the UI update runs on the handler's thread.
	 */
	public final void run()
	{
		panel.apks.clear();
		panel.scanDirectory(panel.recursive ? Environment.getExternalStorageDirectory()
			: new File(((BackupFragment) panel.host).backupPath));
		panel.handler.sendEmptyMessage(0);
	}
}
