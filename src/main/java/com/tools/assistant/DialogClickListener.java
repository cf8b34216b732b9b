/*
 * Carries out the choice made in the fallback AlertDialog for one app. which is the list position
 * and matches the order of names built in AppItemClickListener: 0 uninstalls, 1 launches the app,
 * 2 opens its details.
 */
package com.tools.assistant;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import ikey.ayukyo.youhua.R;

import com.brarilor.tools.SystemUtils;

final class DialogClickListener implements DialogInterface.OnClickListener {
	final AppItemClickListener parent;
	private final AppInfo item;

	DialogClickListener(final AppItemClickListener parent, final AppInfo item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			SystemUtils.uninstallApp(parent.host.getActivity(), item.packageName);
			break;

		case 1:
			try {
				// A null launch intent means the package has no launchable activity, so a toast is
				// shown instead. A failing startActivity shows the same toast.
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

		// Any other value, such as a dialog button index, is ignored.
		default:
			break;
		}
	}
}
