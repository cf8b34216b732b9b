/*
 * Fills the category rows, framing the work with handler codes 0 and 1. It first decides whether
 * the cached LIST table is still fresh, then runs one size-ordered query per category against that
 * table or against the system media index.
 */
package com.tools.assistant;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.FileReader;

final class ScanThread extends Thread
{
	final FileClearPanel owner;

	ScanThread(FileClearPanel owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.handler.sendEmptyMessage(0);
		SQLiteDatabase database = this.owner.openDatabase();
		Cursor versionCursor = database.rawQuery("SELECT * FROM CVersion where _id == 0", null);
		versionCursor.moveToFirst();
		// Column 1 is _time, the finish time of the last complete walk, or -1.
		this.owner.lastScanTime = versionCursor.getLong(1);
		versionCursor.close();
		float f;

		// The cached list is only used if the device has not rebooted since the last scan
		if (this.owner.lastScanTime != -1L)
		{
			// Now the age in seconds. Example: a walk 600 s ago with 300 s of uptime means a
			// reboot came since then, so the cache is dropped. If /proc/uptime cannot be read,
			// uptime counts as 0 and any positive age drops the cache.
			this.owner.lastScanTime = ((System.currentTimeMillis() - this.owner.lastScanTime) / 1000L);

			try
			{
				BufferedReader uptime = new BufferedReader(new FileReader("/proc/uptime"));
				f = (long) Float.parseFloat(uptime.readLine().split("\\s+")[0]);
				uptime.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				f = 0.0F;
			}

			if (f < this.owner.lastScanTime)
				this.owner.lastScanTime = -1L;
		}

		String[] selections = new String[5];
		selections[0] = FileClearPanel.buildExtensionFilter(this.owner.extensions[0]);
		// Category 1 counts only files above 102400 bytes; category 2 takes any file above
		// 10485760 bytes, whatever its extension.
		selections[1] = (FileClearPanel.buildExtensionFilter(this.owner.extensions[1]) + " and _size > " + 102400);
		selections[2] = ("_size > " + 10485760);
		selections[3] = FileClearPanel.buildExtensionFilter(this.owner.extensions[3]);
		selections[4] = FileClearPanel.buildExtensionFilter(this.owner.extensions[4]);

		if (this.owner.lastScanTime == -1L)
		{
			String[] projection = new String[2];
			projection[0] = "_data";
			projection[1] = "_size";
			Uri uri = MediaStore.Files.getContentUri("external");
			ContentResolver resolver = this.owner.activity.getContentResolver();

			for (int i = 0; ; i++)
			{
				if (i >= selections.length)
					break;

				// The same filters fit both sources because each has _data and _size columns; rows
				// come back smallest first.
				Cursor cursor = resolver.query(uri, projection, selections[i], null, "_size");

				if (cursor != null)
					this.owner.collectFiles(i, cursor);
			}
		}
		else
		{
			for (int i = 0; ; i++)
			{
				if (i >= selections.length)
					break;

				Cursor cursor = database.query("LIST", null, selections[i], null, null, null, "_size");

				if (cursor != null)
					this.owner.collectFiles(i, cursor);
			}
		}

		database.close();
		this.owner.handler.sendEmptyMessage(1);
	}
}
