package com.tools.backup;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import com.tools.assistant.BackupFragment;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The backup page: lists the installed user apps in a checkable grid and copies the checked ones'
 * APKs into the backup folder, with backup, refresh and check-all buttons.
 */
public final class BackupTab extends BackupPanel
{
	public BackupTab(BackupFragment host)
	{
		super(host);
	}

	/**
	 * Page 0 is the first one shown, and the pager reports no page change for it, so the shared
	 * buttons are bound here.
	 */
	public final View createView(Button[] buttons)
    {
		View view = createView();
    	setupButtons(buttons);
        return view;
    }

	/**
	 * Installed packages outside /system. Runs off the UI thread; an exception stops the scan and
	 * leaves what was added so far.
	 */
	final void loadApps()
	{
		apks.clear();
		try
		{
			List<PackageInfo> infos = packageManager.getInstalledPackages(0);
			for (PackageInfo pi : infos)
			{
				if (!pi.applicationInfo.sourceDir.startsWith("/system"))
				{
					apks.add(new AppItem(this, pi));
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Binds the restore page's buttons, then turns the first two into backup and refresh.
	 */
	public final void setupButtons(Button[] buttons)
    {
		super.setupButtons(buttons);
    	buttons[0].setText(R.string.appbackup_backup);
    	buttons[0].setOnClickListener(new BackupClickListener(this));
    	buttons[1].setText(R.string.label_refresh);
    	buttons[1].setOnClickListener(new RefreshClickListener(this));
    }

	/**
	 * Hides the grid behind the progress bar until RefreshHandler reports that the scan has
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
