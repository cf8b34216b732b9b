/*
 * Handles a tap on an app row by offering uninstall, switch-to and details actions for that
 * AppInfo. Above API level 10 it shows a PopupMenu anchored to the row, and otherwise an
 * AlertDialog list. Menu ids 0, 1, 2 and dialog positions 0, 1, 2 must keep this order, because
 * PopupMenuClickListener and DialogClickListener switch on them.
 */
package com.tools.assistant;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;

import ikey.ayukyo.youhua.R;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	AppItemClickListener(final AppListFragment f) {
		this.host = f;
	}

	final AppListFragment host;

	@Override
	@SuppressLint("NewApi")
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final AppInfo item = (AppInfo) host.adapter.getItem(position);
		if (Build.VERSION.SDK_INT > 10) {
			final PopupMenu menu = new PopupMenu(host.getActivity(), view);
			final Menu menuItems = menu.getMenu();
			menuItems.add(0, 0, 0, R.string.uninstall_uninstall);
			menuItems.add(0, 1, 0, R.string.switchto);
			menuItems.add(0, 2, 0, R.string.file_details_attr);
			menu.setOnMenuItemClickListener(new PopupMenuClickListener(this, item));
			menu.show();
		} else {
			String[] modeNames = {
					host.getString(R.string.uninstall_uninstall),
					host.getString(R.string.switchto),
					host.getString(R.string.file_details_attr) };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(host.getActivity(),
					android.R.layout.select_dialog_item, modeNames);
			AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
			// Title and icon come from the tapped AppInfo, and icon was filled by createView when
			// the row was drawn.
			builder.setTitle(item.label);
			builder.setIcon(item.icon);
			builder.setAdapter(adapter, new DialogClickListener(this, item));
			builder.show();
		}
	}
}
