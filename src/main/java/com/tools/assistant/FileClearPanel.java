/*
 * Drives the storage-cleaning screen. createView wires the list, adapter and scan button, then
 * starts a ScanThread that fills each category from the system media index or from the cached LIST
 * table. Background work reports back only through the ClearHandler, and the static running flag
 * is shared with the storage walk.
 */
package com.tools.assistant;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs the five-category storage scan. ScanThread fills one adapter row per category, and ScanTask
 * rebuilds the FILEINFO cache behind the scan button.
 */
public final class FileClearPanel implements AdapterView.OnItemClickListener
{
	/**
	 * Row 0 holds icons and row 1 labels, matched by column; the adapter reads only the first five
	 * columns.
	 */
	public int[][] categoryRes = { {
		R.drawable.filemanager_media, R.drawable.filemanager_music, R.drawable.filemanager_image, R.drawable.filemanager_rar, R.drawable.filemanager_apk,
		R.drawable.filemanager_image, R.drawable.filemanager_text, R.drawable.filemanager_unknow, R.drawable.filemanager_icon, R.drawable.filemanager_text
	}, {
		R.string.systemcleaner_media, R.string.systemcleaner_audio, R.string.systemcleaner_big, R.string.systemcleaner_compressed, R.string.systemcleaner_apk,
		R.string.systemcleaner_thumbnail, R.string.systemcleaner_log, R.string.systemcleaner_lostdir, R.string.systemcleaner_emptydirectory,
		R.string.systemcleaner_emptyfile
	}
	};
	Button scanButton;
	String countFormat = "<font color=\"#32acd5\">%s</font>";
	String sizeFormat = "<font color=\"#32acd5\">(%s)</font>";
	Activity activity;
	LayoutInflater inflater;
	ListView listView;
	ClearItemAdapter adapter;
	LinearLayout progressLayout, root;
	TextView infoText;
	android.support.v4.app.FragmentManager fragmentManager;
	int containerId;
	Handler handler = new ClearHandler(this);
	/**
	 * -1 means no usable cache; otherwise ScanThread turns the stored finish time into seconds
	 * since the last complete walk.
	 */
	long lastScanTime = -1;
	/**
	 * Entry i lists the extensions for category i, but ScanThread builds the category 2 filter
	 * from size alone.
	 */
	String[][] extensions = {{".3gp", ".mp4"}, {".mp3", ".wav"}, {".bmp", ".jpg", ".png", ".gif"}, {".rar", ".zip"}, {".apk"}};
	public static boolean running = false;

	public FileClearPanel(SystemCleanerFragment fragment)
	{
		this.activity = fragment.getActivity();
		this.fragmentManager = fragment.getFragmentManager();
		this.containerId = fragment.getId();
	}

	/**
	 * Joins the extensions into one SQL OR filter on _data. For example, {".rar", ".zip"} gives
	 * "(_data like '%.rar' or _data like '%.zip')". The array needs at least one element.
	 */
	public static String buildExtensionFilter(String[] extensions)
	{
		StringBuffer buffer = new StringBuffer("(_data like '%");
		buffer.append(extensions[0]);
		buffer.append("'");

		for (int i = 1; ; i++)
		{
			if (i >= extensions.length)
			{
				buffer.append(")");
				return buffer.toString();
			}

			buffer.append(" or _data like '%");
			buffer.append(extensions[i]);
			buffer.append("'");
		}
	}

	public final View createView()
	{
		this.inflater = LayoutInflater.from(activity);
		this.root = ((LinearLayout)this.inflater.inflate(R.layout.main_fileclear, null));
		// The scan button comes from SystemCleanerFragment.fullScanView, not from this panel's
		// layout, so that static view must exist before this runs.
		this.scanButton = ((Button)SystemCleanerFragment.fullScanView.findViewById(R.id.button3));
		this.infoText = ((TextView)this.root.findViewById(R.id.textView));
		this.scanButton.setOnClickListener(new ScanClickListener(this));
		this.listView = ((ListView)this.root.findViewById(R.id.gridView));
		this.progressLayout = ((LinearLayout)this.root.findViewById(R.id.progressBar));
		this.adapter = new ClearItemAdapter(this, this.activity);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		startScan();
		return this.root;
	}

	/**
	 * Runs on ScanThread. It keeps only paths that still exist on disk and posts them with code 2,
	 * so the handler hands the list to the adapter row for this category. The cursor is closed at
	 * the end.
	 */
	public final void collectFiles(int category, Cursor cursor)
	{
		ArrayList files = new ArrayList();
		cursor.moveToFirst();

		// moveToFirst fails on an empty cursor, so this count check keeps the loop from reading a
		// row that is not there.
		if (cursor.getCount() > 0)
			while (true)
			{
				String path = cursor.getString(0);
				if (path != null)
				{
					File file = new File(path);

					if (file.exists())
						files.add(file);
				}
				if (!cursor.moveToNext())
					break;
			}

		Message message = new Message();
		message.what = 2;
		message.arg1 = category;
		message.obj = files;
		this.handler.sendMessage(message);
		cursor.close();
	}

	public final void startScan()
	{
		new ScanThread(this).start();
	}

	public final synchronized SQLiteDatabase openDatabase()
	{
		SQLiteDatabase database = this.activity.openOrCreateDatabase("FILEINFO", 0, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS LIST(_data BLOB,_size INTEGER)");
		database.execSQL("CREATE TABLE IF NOT EXISTS CVersion(_id int, _time INTEGER)");
		// Seeds CVersion with _id 0 and _time -1, which ScanThread reads as having no complete
		// walk.
		database.execSQL("insert into CVersion(_id, _time) values(0,-1)");
		return database;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Rows without files do nothing. Otherwise the file list replaces this screen in the same
		// container and goes on the back stack, so Back returns here.
		if (((ClearItem)this.adapter.getItem(position)).files.size() > 0)
			this.fragmentManager.beginTransaction().replace(this.containerId, new FileListFragment((ClearItem)this.adapter.getItem(position))).addToBackStack(null).commit();
	}
}
