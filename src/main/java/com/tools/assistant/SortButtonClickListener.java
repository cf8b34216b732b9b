/*
 * Lets the user choose the app sort order (name, time or size), saved as 0, 1 or 2 under the
 * "sort" preference. Above API level 10 a popup menu re-sorts at once. Older versions show a
 * single-choice dialog: tapping a row only saves the choice, and OK or cancel applies it.
 */
package com.tools.assistant;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import ikey.ayukyo.youhua.R;

final class SortButtonClickListener implements View.OnClickListener {
	final UninstallFragment owner;

	SortButtonClickListener(UninstallFragment uninstallFragment) {
		this.owner = uninstallFragment;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void onClick(View v) {
		if (Build.VERSION.SDK_INT > 10) {
			PopupMenu pm = new PopupMenu(owner.getActivity(), v);
			MenuInflater mi = pm.getMenuInflater();
			// The titles come from string resources, overriding whatever text the inflated menu
			// carries.
			mi.inflate(R.layout.process_s, pm.getMenu());
			// Items 0, 1 and 2 are retitled name, time and size, matching the sort codes used by
			// UninstallAppAdapter.sortBy.
			pm.getMenu().getItem(0).setTitle(owner.getString(R.string.name));
			pm.getMenu().getItem(1).setTitle(owner.getString(R.string.time));
			pm.getMenu().getItem(2).setTitle(owner.getString(R.string.size));
			int sort = owner.prefs.getInt("sort", 0);
			// Only codes 0 to 2 are ticked, since the menu is indexed by the code.
			if (sort < 3) {
				pm.getMenu().getItem(sort).setChecked(true);
			}
			pm.setOnMenuItemClickListener(new SortMenuItemClickListener(this));
			pm.show();
		} else {
			AlertDialog.Builder b = new AlertDialog.Builder(owner.getActivity());
			b.setTitle(R.string.select);
			String[] items = new String[] {owner.getString(R.string.name), owner.getString(R.string.time), owner.getString(R.string.size)};
			// The saved code preselects the matching dialog row.
			b.setSingleChoiceItems(items, owner.prefs.getInt("sort", 0), new SortChoiceListener(this));
			b.setNeutralButton(android.R.string.ok, new SortDialogOkListener(this));
			b.setOnCancelListener(new SortDialogCancelListener(this));
			b.show();
		}
	}
}
