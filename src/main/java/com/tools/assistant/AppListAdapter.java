/*
 * Adapter for the app list whose rows are built entirely by AppInfo.createView. The layout given
 * to the superclass is not used for rows, because getView is overridden.
 */
package com.tools.assistant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

final class AppListAdapter extends ArrayAdapter {
	final AppListFragment host;

	protected AppListAdapter(final AppListFragment f,
			final Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.host = f;
	}

	/**
	 * Drops all current items, adds each AppInfo from list in order, then asks the list to redraw.
	 */
	public final void replaceItems(final List list) {
		clear();
		for (int i = 0; i < list.size(); i++)
			add((AppInfo) list.get(i));
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is old view
		View view = ((AppInfo) getItem(position)).createView();
		return view;
	}
}
