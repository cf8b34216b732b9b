/*
 * Shows a popup menu anchored at the tapped grid cell, with actions to kill, switch to, uninstall
 * or show details for that row's process. The item ids 0 to 3 added here are the cases
 * ProcessMenuClickListener switches on, so the two classes must change together.
 */
package com.tools.assistant;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import ikey.ayukyo.youhua.R;

final class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    final ProcessUsageHandler parent;
	ProcessItemClickListener(final ProcessUsageHandler parent) {
    	this.parent = parent;
    }
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ProcessInfo process = (ProcessInfo)parent.owner.adapter.getItem(position);
        PopupMenu m = new PopupMenu(parent.owner.getActivity(), view);

        Menu menu = m.getMenu();
        menu.add(0, 0, 0, R.string.kill);
        menu.add(0, 1, 0, R.string.switchto);
        menu.add(0, 2, 0, R.string.uninstall_uninstall);
        menu.add(0, 3, 0, R.string.file_details_attr);

        m.setOnMenuItemClickListener(new ProcessMenuClickListener(this, process));
        m.show();
	}
}
