/*
 * Acts on the app picked by a long press. Item ids 0, 1 and 2, added by ItemLongClickListener,
 * uninstall it, launch it, or open its system details page, all through the long-click listener's
 * fragment.
 */
package com.tools.assistant;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

final class AppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final ItemLongClickListener owner;

	private final AppInfoItem app;

	AppMenuItemClickListener(ItemLongClickListener itemLongClickListener, AppInfoItem app) {
		this.owner = itemLongClickListener;
		this.app = app;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case 0: {
			SystemUtils.uninstallApp(owner.owner.getActivity(), app.packageName);
		}
			break;
		case 1: {
			try {
				Intent i = null;
				i = owner.owner.packageManager.getLaunchIntentForPackage(app.packageName);
				// An app with no launchable activity gives a null intent, and nothing happens; a
				// failure to start shows the switchto_fail toast.
				if (i != null) {
					owner.owner.startActivity(i);
				}
			} catch (Exception e) {
				Toast.makeText(owner.owner.getActivity(), owner.owner.getString(R.string.switchto_fail), Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case 2: {
			SystemUtils.openAppDetails(owner.owner.getActivity(), app.packageName);
		}
		}
		return true;
	}
}
