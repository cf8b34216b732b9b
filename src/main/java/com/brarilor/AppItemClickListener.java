/*
 * Opens an action dialog, titled with the app's label and icon, when a row of the ignore list is
 * tapped. The four entries (remove, uninstall, switch to, details) must keep this order, because
 * AppActionListener acts on the which values 0 to 3 by position. Reordering the array needs the
 * same change there.
 */
package com.brarilor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import ikey.ayukyo.youhua.R;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

	final IgnoreActivity host;

	AppItemClickListener(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		AppInfo info = (AppInfo) host.adapter.getItem(position);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(host, android.R.layout.select_dialog_item, new String[]{host.getString(R.string.remove), host.getString(R.string.uninstall_uninstall), host.getString(R.string.switchto), host.getString(R.string.file_details_attr)});

		new AlertDialog.Builder(host).setTitle(info.label).setIcon(info.icon).setAdapter(adapter, new AppActionListener(this, info, position)).show();
	}
}
