/*
 * Shows CheckableAppInfo entries as rows with an icon, a bold label that fills the remaining
 * width, and a checkbox at the end.
 */
package com.brarilor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class CheckableAppAdapter extends ArrayAdapter {
	final IgnoreActivity host;

	protected CheckableAppAdapter(IgnoreActivity host, Context context, List list) {
		super(context, android.R.layout.simple_list_item_1, list);
		this.host = host;
	}


	/**
	 * Builds a fresh row on each call and stores the new checkbox back on the item. Because of
	 * that, CheckToggleListener reaches the checkbox of the row most recently built for that item.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {


		CheckableAppInfo item = (CheckableAppInfo) getItem(position);

		LinearLayout linearlayout = new LinearLayout(item.host);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		linearlayout.setPadding(6, 6, 6, 6);
		linearlayout.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imageview = new ImageView(item.host);
		imageview.setImageDrawable(item.icon);

		TextView textview = new TextView(item.host);
		textview.setText(item.label);
		textview.setTextSize(20F);
		textview.setPadding(5, 0, 0, 0);
		textview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textview.setSingleLine();
		textview.setGravity(Gravity.CENTER_VERTICAL);

		item.checkBox = new CheckBox(item.host);
		// A non-focusable checkbox leaves taps on the rest of the row to the list's own item click
		// handling.
		item.checkBox.setFocusable(false);
		// The checked state is restored before the listener is attached. This keeps the restore
		// from calling addIgnored or removeIgnored.
		item.checkBox.setChecked(item.checked);
		item.checkBox.setOnCheckedChangeListener(new CheckChangeListener(item));

		linearlayout.addView(imageview, item.host.itemHeight, item.host.itemHeight);
		// Width WRAP_CONTENT with weight 1 lets the label take the space left over by the icon and
		// checkbox, which keeps the checkbox at the row's end.
		linearlayout.addView(textview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1F));
		linearlayout.addView(item.checkBox);
		return linearlayout;
	}
}
