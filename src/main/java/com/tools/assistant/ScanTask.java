/*
 * Rebuilds the FILEINFO cache by walking external storage breadth first and recording each file
 * with its size, while a directory counter replaces the list. A walk that runs to completion gets
 * its finish time stamped, then starts a ScanThread, which reads the new cache instead of the
 * media index.
 */
package com.tools.assistant;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.util.ArrayList;

final class ScanTask extends AsyncTask
{
	String waitText;
	int progress = 0;
	final FileClearPanel owner;

	ScanTask(FileClearPanel owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		this.waitText = this.owner.activity.getString(R.string.wait);
		this.progress = 0;
		publishProgress(new Integer[] { this.progress });
		FileClearPanel.running = true;

		// Without mounted storage nothing is scanned and only the running flag is reset.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// The old database is dropped so the table holds only this walk's entries;
			// openDatabase then recreates both tables.
			this.owner.activity.deleteDatabase("FILEINFO");
			SQLiteDatabase database = this.owner.openDatabase();
			// One transaction covers all inserts and is committed even when the walk stops early.
			database.beginTransaction();
			ArrayList pending = new ArrayList();
			pending.add(Environment.getExternalStorageDirectory());
			System.currentTimeMillis();

			// Breadth-first walk; empty directories are stored with size -1
			do
			{
				File dir = (File)pending.get(0);
				pending.remove(0);
				File[] children = dir.listFiles();

				// listFiles gives null for a directory it cannot read, and that directory is
				// skipped.
				if (children != null)
				{
					if (children.length != 0)
					{
						for (File child : children)
						{
							if (child.isDirectory())
								pending.add(child);
							else
								database.execSQL("insert into LIST(_data, _size) values(?,?)", new Object[] { child.getAbsolutePath(), Long.valueOf(child.length()) });
						}

					}
					else
						database.execSQL("insert into LIST(_data, _size) values(?,?)", new Object[] { dir.getAbsolutePath(), Integer.valueOf(-1) });

				}

				// Counts processed directories; the value published is the one from before the
				// increment.
				int current = this.progress;
				this.progress = (current + 1);
				publishProgress(new Integer[] { Integer.valueOf(current) });
			}
			while ((pending.size() > 0) && (FileClearPanel.running));

			database.setTransactionSuccessful();
			database.endTransaction();

			// Only a complete walk is stamped; a stopped one keeps _time at -1, so ScanThread
			// falls back to the media index.
			if (FileClearPanel.running)
			{
				database.execSQL("UPDATE CVersion SET _time = " + System.currentTimeMillis() + " WHERE _id = 0");
				database.close();
				this.owner.startScan();
			}
			else
			{
				database.close();
			}
		}

		FileClearPanel.running = false;
		return null;
	}

	@Override
	protected final void onCancelled()
	{}

	@Override
	protected final void onPostExecute(Object result)
	{}

	@Override
	protected final void onPreExecute()
	{
		this.owner.progressLayout.setVisibility(View.VISIBLE);
		this.owner.listView.setVisibility(View.GONE);
		this.owner.listView.setEnabled(false);
	}

	@Override
	protected final void onProgressUpdate(Object[] values)
	{
		// Shows the field rather than the published value, so the text carries the latest count.
		if (FileClearPanel.running)
			this.owner.infoText.setText("(" + this.progress + ") " + this.waitText);
	}
}
