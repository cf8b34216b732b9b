/*
 * Holds a copy of CacheCleanerFragment's scan results and builds each list row in code. It reads
 * the fragment's itemSize, itemPadding and itemParams at draw time, so the fragment must set those
 * before the list is shown.
 */
package com.tools.assistant;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 缓存信息列表: one row per CacheItem, icon, label and cache size, sized by the fragment's
 * itemSize, itemPadding and itemParams.
 */
final class CacheAdapter extends ArrayAdapter {
	final CacheCleanerFragment fragment;

	CacheAdapter(CacheCleanerFragment fragment, Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.fragment = fragment;
	}

	/**
	 * Copies the list, so the next scan can clear the fragment's items while these rows stay shown.
	 */
	public final void setItems(List items) {
		// Clearing first replaces the rows rather than appending to them; an empty list leaves no
		// rows.
		clear();
		for (Object item : items)
			add(item);
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CacheItem item = (CacheItem) getItem(position);
		Context ctx = getContext();

		// convertView is ignored, so a new row and its three child views are built on every call.
		LinearLayout row = new LinearLayout(ctx);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(fragment.itemPadding, fragment.itemPadding, fragment.itemPadding,
				fragment.itemPadding);
		row.setBackgroundColor(Color.parseColor("#18ffffff"));

		ImageView image = new ImageView(ctx);
		image.setImageDrawable(item.icon);
		// The icon is drawn in an itemSize by itemSize square; when the package was not found,
		// icon is null and the square stays blank.
		row.addView(image, fragment.itemSize, fragment.itemSize);

		TextView label = new TextView(ctx);
		label.setSingleLine(true);
		label.setText(item.label);
		label.setTextColor(item.textColor);
		label.setPadding(fragment.itemPadding, 0, 0, 0);
		// The same itemParams object is used for the label of every row.
		row.addView(label, fragment.itemParams);

		TextView size = new TextView(ctx);
		size.setSingleLine(true);
		size.setText(CacheCleanerFragment.formatSize(item.cacheSize));
		size.setTextColor(item.textColor);
		size.setPadding(fragment.itemPadding, 0, 0, 0);
		// Added without params, so the size text takes its natural width after the label.
		row.addView(size);
		return row;
	}
}
