/*
 * Turns a tap on any of the three app grids into a choice of details, switch-to and uninstall for
 * the tapped App2SdItem. It reads the item back from the grid, builds either a PopupMenu or an
 * AlertDialog list, and hands the fragment and item to AppMenuClickListener or
 * AppActionClickListener, which carry out the chosen action.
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

final class AppToSdItemClickListener implements AdapterView.OnItemClickListener {
	final App2SdFragment fragment;

	AppToSdItemClickListener(App2SdFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A popup anchored to the row from API 11, a dialog list before. Serves all three grids.
	 */
	@Override
	@SuppressLint("NewApi")
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// getItemAtPosition reads from whichever grid was tapped, so the position indexes that
		// grid's own adapter.
		App2SdItem item = (App2SdItem) parent.getItemAtPosition(position);
		if (Build.VERSION.SDK_INT > 10) {
			PopupMenu menu = new PopupMenu(fragment.getActivity(), view);
			Menu menuItems = menu.getMenu();
			// Ids 0, 1 and 2 match the cases in AppMenuClickListener.
			menuItems.add(0, 0, 0, R.string.file_details_attr);
			menuItems.add(0, 1, 0, R.string.switchto);
			menuItems.add(0, 2, 0, R.string.uninstall_uninstall);
			menu.setOnMenuItemClickListener(new AppMenuClickListener(fragment, item));
			menu.show();
		} else {
			// The order is the "which" that AppActionClickListener switches on.
			String[] names = {
					fragment.getString(R.string.uninstall_uninstall),
					fragment.getString(R.string.switchto),
					fragment.getString(R.string.file_details_attr) };
			// The dialog list runs in the reverse of the popup's order: uninstall first, details
			// last.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(),
					android.R.layout.select_dialog_item, names);
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setTitle(item.label);
			builder.setIcon(item.icon);
			builder.setAdapter(adapter, new AppActionClickListener(fragment, item));
			builder.show();
		}
	}
}
