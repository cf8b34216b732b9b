/*
 * Handles a tap on a process cell: it looks up the tapped AppProcess in the owner's adapter, then
 * either opens that package's app details or flips its check box.
 */
package com.brarilor;

import android.view.View;
import android.widget.AdapterView;

import com.brarilor.tools.SystemUtils;

final class ProcessItemClickListener implements AdapterView.OnItemClickListener {

	final ProcessListView owner;

	ProcessItemClickListener(ProcessListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		AppProcess process = (AppProcess) owner.adapter.getItem(position);
		if (process.checkBox == null) {
			SystemUtils.openAppDetails(owner.activity, process.packageName);
		} else {
			// Setting the box to the opposite of killable toggles the mark on each tap.
			process.checkBox.setChecked(!process.killable);
		}
		System.out.println("onItemClick");
	}
}
