/*
 * Carries out the popup-menu choice for one app. Item ids 0, 1 and 2 are as added in
 * AppItemClickListener, and each id behaves the same as the matching DialogClickListener position.
 */
package com.tools.assistant;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import ikey.ayukyo.youhua.R;

import com.brarilor.tools.SystemUtils;

final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	final AppItemClickListener parent;
	private final AppInfo item;

	PopupMenuClickListener(final AppItemClickListener parent, final AppInfo item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item2) {
		switch (item2.getItemId()) {
		case 0:
			SystemUtils.uninstallApp(parent.host.getActivity(), item.packageName);
			break;

		case 1:
			try {
				// A null intent means there is no launchable activity. Both that case and any
				// failure to start show the switchto_fail toast.
				final Intent i = parent.host.packageManager.getLaunchIntentForPackage(item.packageName);
				if (i != null) {
					parent.host.startActivity(i);
				} else {
					Toast.makeText(parent.host.getActivity(), parent.host.getString(R.string.switchto_fail), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception ee2) {
				Toast.makeText(parent.host.getActivity(), parent.host.getString(R.string.switchto_fail), Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case 2:
			SystemUtils.openAppDetails(parent.host.getActivity(), item.packageName);
			break;

		default:
			break;
		}
		// Returning true marks the click as handled for every item id, including unknown ones.
		return true;
	}
}
