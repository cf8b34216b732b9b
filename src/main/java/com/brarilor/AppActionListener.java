/*
 * Acts on the entry picked in an app's action dialog, where which is the entry's index in that
 * dialog's list. Entry 0 drops the package from the "ignore" preferences and from the visible
 * list, 1 passes it to SystemUtils.uninstallApp, 2 launches the app, and 3 passes it to
 * SystemUtils.openAppDetails.
 */
package com.brarilor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

final class AppActionListener implements DialogInterface.OnClickListener {

	final AppItemClickListener parent;

	private final AppInfo app;

	private final int position;

	AppActionListener(AppItemClickListener parent, AppInfo info, int position) {
		this.parent = parent;
		app = info;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				// commit() writes on the calling thread before returning, so the preference is
				// gone before the row is removed.
				parent.host.getSharedPreferences("ignore", Context.MODE_PRIVATE).edit().remove(app.packageName).commit();
				// Removes whatever item sits at the stored position, so that position must still
				// match the adapter when the entry is picked.
				parent.host.adapter.remove((AppInfo) parent.host.adapter.getItem(position));
				parent.host.adapter.notifyDataSetChanged();
				break;
			case 1:
				SystemUtils.uninstallApp(parent.host, app.packageName);
				break;
			case 2:
				// Nothing happens for this app's own package; any other package with no launch
				// intent, or whose start throws, shows the switchto_fail toast.
				if (!app.packageName.equals(parent.host.getPackageName())) {
					try {
						Intent launchIntent = parent.host.packageManager.getLaunchIntentForPackage(app.packageName);
						if (launchIntent != null) {
							parent.host.startActivity(launchIntent);
						} else
							Toast.makeText(parent.host, R.string.switchto_fail, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Toast.makeText(parent.host, R.string.switchto_fail, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 3:
				SystemUtils.openAppDetails(parent.host, app.packageName);
		}
	}
}
