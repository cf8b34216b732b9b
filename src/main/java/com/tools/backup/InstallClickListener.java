/*
 * Starts one install activity for each checked entry, passing the file URI with the APK MIME type.
 */
package com.tools.backup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class InstallClickListener implements View.OnClickListener
{
	final BackupPanel panel;
	
	InstallClickListener(BackupPanel panel)
	{
		this.panel = panel;
	}
	
	public final void onClick(View v)
	{
		for (Object temp: panel.apks)
		{
			ApkEntry obj = (ApkEntry) temp;
        	if (obj.checked)
        	{
        		Intent intent = new Intent(Intent.ACTION_VIEW);
        		intent.setDataAndType(Uri.fromFile(new File(obj.apkPath)),
					"application/vnd.android.package-archive");
        		// With several entries checked, several installer screens are launched one after
        		// another.
        		panel.host.startActivity(intent);
        	}
        }
	}
}
