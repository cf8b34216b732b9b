package com.tools.backup;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the backup folder (or, for the installer, the whole external storage) for APK files and
 * shows them in a checkable grid with restore, delete and check-all buttons.
 */
public class BackupPanel
{
	public List apks = new ArrayList();
	Fragment host;
    LayoutInflater inflater;
    PackageManager packageManager;
    TextView noAppsView;
    LinearLayout progressBar;
    GridView gridView;
    ItemAdapter adapter;
    boolean checkedAll;
    Handler handler = new RefreshHandler(this);
    int iconSize;
    /** Set by the installer: scanDirectory also walks the subfolders. */
    public boolean recursive;
    
	public BackupPanel(Fragment host)
	{
		this.host = host;
		iconSize = host.getResources().getDimensionPixelSize(R.dimen.size_48);
	}

	public final View createView()
    {
		inflater = LayoutInflater.from(host.getActivity());
		packageManager = host.getActivity().getPackageManager();
        View view = inflater.inflate(R.layout.appbackup_main, null);
        noAppsView = (TextView) view.findViewById(R.id.noapps);
        progressBar = (LinearLayout) view.findViewById(R.id.progressBar);
        gridView = (GridView) view.findViewById(R.id.gridView);
        adapter = new ItemAdapter(this, host.getActivity());
        gridView.setAdapter(adapter);
        int count;
        if (host.getActivity().findViewById(R.id.activity_main) != null)
        {
        	// With the activity_main view present the grid gets two thirds of the width. Example:
        	// 960dp * 2 / 3 / 320 = 2 columns.
        	count = MediaUtils.getScreenWidthDp(host.getActivity()) * 2 / 3 / 320;
        }
        else
        {
        	// Example: 720dp / 350 = 2 columns.
        	count = MediaUtils.getScreenWidthDp(host.getActivity()) / 350;
        }
        // Narrow screens give 0 under integer division, so at least one column is kept.
        if (count <= 0) count = 1;
    	gridView.setNumColumns(count);
    	gridView.setOnItemClickListener(new ItemClickListener(this));
        return view;
    }
	
	/**
	 * Recursive only when recursive is set. A null or unlistable folder adds nothing. The name test
	 * is case-sensitive and only checks that the name ends in "apk", with no dot required. An
	 * entry that fails to build is logged and skipped.
	 */
	public final void scanDirectory(File f)
	{
		if (f != null)
		{
			File[] files = f.listFiles();
			if (files != null)
			{
				for (int i = 0; i < files.length; i++)
				{
					if (files[i].isFile() && files[i].getName().endsWith("apk"))
					{
						try
						{
							ApkEntry entry = new ApkEntry(this, files[i].getPath());
							apks.add(entry);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else if (recursive && files[i].isDirectory())
					{
						scanDirectory(files[i]);
					}
				}
			}
		}
	}
	
	/**
	 * Needs at least three buttons. It resets the check-all state and starts the first scan.
	 */
	public void setupButtons(Button[] buttons)
    {
    	buttons[0].setText(R.string.appbackup_restore);
    	buttons[0].setOnClickListener(new InstallClickListener(this));
    	buttons[1].setText(R.string.delete);
    	buttons[1].setOnClickListener(new DeleteClickListener(this));
    	checkedAll = false;
    	buttons[2].setText(R.string.checkall);
    	buttons[2].setOnClickListener(new CheckAllListener(this, buttons));
    	reload();
    }
	
	/**
	 * Hides the grid behind the progress bar until RefreshHandler reports that the scan has
	 * finished.
	 */
	public void reload()
	{
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		new ScanThread(this).start();
	}
}
