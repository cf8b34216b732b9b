/*
 * Opens the action list for a long-pressed process row. Above GINGERBREAD_MR1 it shows a PopupMenu
 * anchored to the row, with item ids 0 to 4 handled by ProcessMenuClickListener; older levels get
 * an AlertDialog titled with the label and icon, whose indices 0 to 4 go to
 * ProcessDialogClickListener. Both handlers depend on the same order: kill, ignore, uninstall,
 * switch to, details.
 */
package com.brarilor;

import android.app.AlertDialog;
import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;

import ikey.ayukyo.youhua.R;

final class ProcessLongClickListener implements AdapterView.OnItemLongClickListener {

	final ProcessListView owner;

	ProcessLongClickListener(ProcessListView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The AppProcess is fetched now and handed to the handler, so the chosen action works on
		// this object rather than on whatever sits at position later.
		final AppProcess process = (AppProcess) owner.adapter.getItem(position);
		// PopupMenu exists from API level 11, the level after GINGERBREAD_MR1.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			PopupMenu popupMenu = new PopupMenu(owner.activity, view);
			Menu menu = popupMenu.getMenu();
			menu.add(0, 0, 0, R.string.kill);
			menu.add(0, 1, 0, R.string.ignore);
			menu.add(0, 2, 0, R.string.uninstall_uninstall);
			menu.add(0, 3, 0, R.string.switchto);
			menu.add(0, 4, 0, R.string.file_details_attr);
			popupMenu
					.setOnMenuItemClickListener(new ProcessMenuClickListener(
							this, process, position));
			popupMenu.show();
		} else {
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					owner.activity, android.R.layout.select_dialog_item,
					new String[] { owner.activity.getString(R.string.kill),
							owner.activity.getString(R.string.ignore),
							owner.activity
									.getString(R.string.uninstall_uninstall),
							owner.activity.getString(R.string.switchto),
							owner.activity.getString(R.string.file_details_attr) });
			arrayAdapter.getView(1, null, null).setEnabled(false);
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity)
					.setTitle(process.label).setIcon(process.icon)
					.setAdapter(arrayAdapter,
							new ProcessDialogClickListener(this, process, position));
			builder.show();
		}
		// The long press is consumed, so lifting the finger does not also tap the row.
		return true;
	}

}
