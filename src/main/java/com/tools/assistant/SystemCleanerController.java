/*
 * Central state for the system cleaner tab, shared by its adapter, listeners, handler and worker
 * threads. setupViews must run only after mainView is inflated and the fragment's static bottomBar
 * is set. It wires the grid, buttons and thirteen items, then starts an initial scan. Scan helpers
 * add matching files to the thumbnail and numeric-name items. Clear helpers wipe browser history,
 * the clipboard and search suggestions, each returning whether it finished without an exception.
 */
package com.tools.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.provider.Browser;
import android.provider.SearchRecentSuggestions;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.File;

public final class SystemCleanerController
{
	Activity activity;
	LayoutInflater inflater;
	GridView gridView;
	TextView emptyText;
	String waitText;
	String countFormat = "<font color=\"#32acd5\">%s</font>"; 
	String sizeFormat = "<font color=\"#32acd5\">(%s)</font>";
	CleanItemAdapter adapter;
	CleanScanTask scanTask;
	/**
	 * Set to false by the fragment's onStop, which also cancels scanTask.
	 */
	boolean active = true;
	LinearLayout progressBar;
	Button cleanButton;
	Button scanButton;
	SharedPreferences prefs;
	CleanItem[] items;
	/**
	 * Created at construction, so it binds to the looper of the thread that builds the controller;
	 * the fragment builds it in onCreateView.
	 */
	Handler handler = new CleanerHandler(this);
	PackageManager packageManager;
	int cachedAppCount = 0;
	int itemWidth;
	Resources resources;
	public LinearLayout mainView;
	/**
	 * Index into the reflective free-storage size list, advanced by CleanerStorageFreeObserver on
	 * each success.
	 */
	int freeSizeIndex = 0;
	
	public SystemCleanerController(SystemCleanerFragment fragment)
	{
		super();
		this.activity = fragment.getActivity();
	}
	
	public final void setupViews()
	{
		resources = activity.getResources();
		// Mode 0 is Activity.MODE_PRIVATE. This activity-scoped file holds the per-item checked
		// flags.
		prefs = activity.getPreferences(0);
		packageManager = activity.getPackageManager();
		gridView = (GridView)mainView.findViewById(R.id.listView1);
		emptyText = (TextView)mainView.findViewById(R.id.textView);
		
		int nums;
		
		// 根据屏幕宽度计算列数
		if(activity.findViewById(R.id.activity_main) != null)
			nums = MediaUtils.getScreenWidthDp(activity) * 2 / 3 / 320;
		else
			nums = MediaUtils.getScreenWidthDp(activity) / 350;
			
		// Integer division can give 0 on narrow screens (300dp gives 300 / 350 = 0), so at least
		// one column is kept. A 960dp screen gives 960 * 2 / 3 / 320 = 2 when the main layout is
		// present, otherwise 960 / 350 = 2.
		if(nums <= 0)
			nums = 1;
		
		gridView.setNumColumns(nums);
		
		inflater = LayoutInflater.from(activity);
		
		progressBar = (LinearLayout)mainView.findViewById(R.id.progressBar);
		adapter = new CleanItemAdapter(this, activity);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickHandler(this));
		waitText = activity.getString(R.string.wait);
		cleanButton = (Button)SystemCleanerFragment.bottomBar.findViewById(R.id.button1);
		cleanButton.setOnClickListener(new SystemCleanClickListener(this));
		scanButton = (Button)SystemCleanerFragment.bottomBar.findViewById(R.id.button2);
		scanButton.setOnClickListener(new SystemScanClickListener(this));
		
		// The order is fixed. Array positions are the action indices used by CleanThread and the
		// row positions CleanItemAdapter tests: 1 for thumbnails, below 7 for file categories.
		items = new CleanItem[]
		{			
			new CleanItem(this, R.drawable.shortcuts_image_3, R.string.systemcleaner_cache),
			new CleanItem(this, R.drawable.filemanager_image, R.string.systemcleaner_thumbnail),
			new CleanItem(this, R.drawable.filemanager_unknow, R.string.systemcleaner_lostdir),
			new CleanItem(this, R.drawable.filemanager_unknow, R.string.systemcleaner_temp),
			new CleanItem(this, R.drawable.filemanager_unknow, R.string.systemcleaner_log),
			new CleanItem(this, R.drawable.filemanager_icon, R.string.systemcleaner_emptydirectory),
			new CleanItem(this, R.drawable.filemanager_text, R.string.systemcleaner_emptyfile),
			new CleanItem(this, R.drawable.systemclean_browser, R.string.systemclean_browserhistory),
			new CleanItem(this, R.drawable.systemclean_clipboard, R.string.systemclean_clipboard),
			new CleanItem(this, R.drawable.systemclean_market, R.string.systemclean_markethistory),
			new CleanItem(this, R.drawable.systemclean_gmail, R.string.systemclean_gmailhistory),
			new CleanItem(this, R.drawable.systemclean_earth, R.string.systemclean_googleearthhistory),
			new CleanItem(this, R.drawable.systemclean_map, R.string.systemclean_googlemaphistory)		
		};
		
		adapter.setItems(items);
		// Controls stay disabled until handler message 1 arrives.
		handler.sendEmptyMessage(0);
		scanTask = new CleanScanTask(this);
		scanTask.execute("6");
	}
	
	public final void collectThumbnails(File file)
	{	
		File[] files = file.listFiles();
		
		if(files == null)
			return;
			
		for(File f : files)
		{			
			// Only direct children of the folder are checked, with no recursion. A match is any
			// .jpg file or any file whose name starts with .thumbdata, and totals add to whatever
			// earlier calls collected.
			if(f.isFile() && (f.getName().endsWith(".jpg") || f.getName().startsWith(".thumbdata")))
			{
				items[1].fileCount ++;
				items[1].totalSize += f.length();
				items[1].files.add(f);
			}
		}
	}
	
	final boolean clearSearchHistory(String authority)
	{
		boolean r = true;
		
		try 
		{
			// Mode 1 is SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES; clearHistory needs
			// only the authority to address the provider.
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
					activity, authority, 1);
			suggestions.clearHistory();
		} 
		catch (Exception e) 
		{
			// Any exception, such as an unknown provider authority, returns false instead of
			// stopping the clean loop.
			r = false;
		}
		
		return r;
	}
	
	public final void collectNumericFiles(File file)
	{		
		File[] files = file.listFiles();
		if(files == null)
			return;
		
		for(File f : files)
		{
			// Direct children with all-digit names, such as 12345, are added to items[2], and
			// totals accumulate across calls.
			if(f.isFile() && TextUtils.isDigitsOnly(f.getName()))
			{
				items[2].fileCount ++;
				items[2].totalSize += f.length();
				items[2].files.add(f);
			}
		}
	}
	
	final boolean clearBrowserHistory()
	{
		boolean r = false;
		
		try
		{
			Browser.clearHistory(activity.getContentResolver());
			Browser.clearSearches(activity.getContentResolver());
			
			r = true;
		}
		catch(Exception e)
		{
		}
		
		return r;
	}
	
	final boolean clearClipboard()
	{
		boolean r = false;
		
		try
		{
			((ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
			r = true;
		}
		catch(Exception e)
		{
		}
		
		return r;
	}
}
