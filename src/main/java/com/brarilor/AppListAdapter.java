/*
 * Shows AppInfo entries as rows with an icon and a bold, white, single-line label, sized and
 * spaced by the host's itemHeight, itemSpacing and buttonParams.
 */
package com.brarilor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

final class AppListAdapter extends ArrayAdapter {
	final IgnoreActivity host;

	protected AppListAdapter(IgnoreActivity host, Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.host = host;
	}

	/**
	 * Replaces the adapter's content with the list's elements in their order. Every element must
	 * be an AppInfo, or the cast throws ClassCastException. An empty list leaves the adapter
	 * empty.
	 */
	public final void setItems(List list) {
		clear();
		AppInfo appinfo;
		for (Iterator iterator = list.iterator(); iterator.hasNext(); add(appinfo))
			appinfo = (AppInfo) iterator.next();

	}

	/**
	 * Builds a new row on every call and does not reuse convertView. Every size and padding is
	 * read from the host through the item's own host field.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		AppInfo info = (AppInfo) getItem(position);

		LinearLayout linearlayout = new LinearLayout(info.host);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.setPadding(info.host.itemSpacing, info.host.itemSpacing, info.host.itemSpacing, info.host.itemSpacing);

		ImageView iconView = new ImageView(info.host);
		iconView.setImageDrawable(info.icon);

		TextView textView = new TextView(info.host);
		textView.setPadding(info.host.itemSpacing, 0, 0, 0);
		textView.setSingleLine(true);
		textView.setTextSize(20F);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setText(info.label);
		textView.setTextColor(Color.WHITE);
		// The icon gets a square box of itemHeight on each side. This is the same value the
		// AppInfo constructor compares icon sizes against.
		linearlayout.addView(iconView, info.host.itemHeight, info.host.itemHeight);
		linearlayout.addView(textView, info.host.buttonParams);
		return linearlayout;
	}
}
