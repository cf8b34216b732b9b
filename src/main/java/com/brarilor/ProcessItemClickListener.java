package com.brarilor;

import android.view.View;
import android.widget.AdapterView;

import com.brarilor.tools.SystemUtils;

final class ProcessItemClickListener implements AdapterView.OnItemClickListener {

	final ProcessListView owner;

	ProcessItemClickListener(ProcessListView paramProcessListView) {
		owner = paramProcessListView;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View paramView, int position,
			long paramLong) {
		AppProcess localAppProcess = (AppProcess) owner.adapter.getItem(position);
		// With no checkbox, a tap opens the app details. Otherwise the box is set to the inverse
		// of the killable flag, not of the box's own state.
		if (localAppProcess.checkBox == null) {
			SystemUtils.openAppDetails(owner.activity, localAppProcess.packageName);
		} else {
			localAppProcess.checkBox.setChecked(!localAppProcess.killable);
		}
		System.out.println("onItemClick");
	}
}
