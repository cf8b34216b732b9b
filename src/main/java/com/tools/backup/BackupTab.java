package com.tools.backup;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;
import com.tools.assistant.BackupFragment;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The backup page: lists the installed user apps in a checkable grid and copies the checked ones'
 * APKs into the backup folder, with backup, refresh and check-all buttons.
 */
public final class BackupTab
{
	public List apps = new ArrayList();
	BackupFragment host;
    LayoutInflater inflater;
    PackageManager packageManager;
    TextView noAppsView;
    LinearLayout progressBar;
    GridView gridView;
    ItemAdapter adapter;
    boolean checkedAll;
    Handler handler = new BackupHandler(this);
    int iconSize;

	public BackupTab(BackupFragment host)
	{
		this.host = host;
		iconSize = host.getResources().getDimensionPixelSize(R.dimen.size_48);
	}

	/**
	 * Page 0 is the first one shown, and the pager reports no page change for it, so the shared
	 * buttons are bound here.
	 */
	public final View createView(Button[] buttons)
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
        	count = MediaUtils.getScreenWidthDp(host.getActivity()) * 2 / 3 / 320;
        }
        else
        {
        	count = MediaUtils.getScreenWidthDp(host.getActivity()) / 350;
        }
        if (count <= 0) count = 1;
    	gridView.setNumColumns(count);
    	gridView.setOnItemClickListener(new AppClickListener(this));
    	setupButtons(buttons);
        return view;
    }

	/**
	 * Installed packages outside /system. Runs off the UI thread; an exception stops the scan and
	 * leaves what was added so far.
	 */
	final void loadApps()
	{
		apps.clear();
		try
		{
			List<PackageInfo> infos = packageManager.getInstalledPackages(0);
			for (PackageInfo pi : infos)
			{
				if (!pi.applicationInfo.sourceDir.startsWith("/system"))
				{
					apps.add(new AppItem(this, pi));
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Needs at least three buttons. It resets the check-all state and starts a scan.
	 */
	public final void setupButtons(Button[] buttons)
    {
    	buttons[0].setText(R.string.appbackup_backup);
    	buttons[0].setOnClickListener(new BackupClickListener(this));
    	buttons[1].setText(R.string.label_refresh);
    	buttons[1].setOnClickListener(new RefreshClickListener(this));
    	checkedAll = false;
    	buttons[2].setText(R.string.checkall);
    	buttons[2].setOnClickListener(new AppCheckAllListener(this, buttons));
    	reload();
    }

	/**
	 * Hides the grid behind the progress bar until BackupHandler reports that the scan has
	 * finished.
	 */
	public final void reload()
	{
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		new BackupThread(this, false).start();
	}

	/**
	 * Copies src into dst, creating or overwriting dst.
	 */
	public static void copyFile(File src, File dst) throws IOException
	{
		FileInputStream in = new FileInputStream(src);
		try
		{
			FileOutputStream out = new FileOutputStream(dst);
			try
			{
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, n);
				}
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			in.close();
		}
	}
}
