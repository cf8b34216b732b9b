/*
 * List adapter that renders each AppInfoEntry as a horizontal row of an icon and a single-line
 * label, sized by the boot tip activity's spacing and height fields. dimItem turns an entry's text
 * gray and then tells the list to redraw.
 */
package com.brarilor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adapter of the list.
 */
final class BootAppAdapter extends ArrayAdapter {

	/**
	 * The boot tip activity.
	 */
	final SartupManagerBootTip activity;

	
	
	/**
	 * The constructor.
	 */
	protected BootAppAdapter(final SartupManagerBootTip activity, final Context context) {
		super(context, android.R.layout.simple_list_item_1);
		
		this.activity = activity;
	}
	
	
	/**
	 * set the item's color as GRAY, when it has been selected.
	 * @param position The item's position
	 */
	public final void dimItem(final int position) {
		((AppInfoEntry)getItem(position)).textColor = Color.GRAY;
		
		// Without this notification, a row already on screen would keep its old color until it is
		// next rebuilt.
		notifyDataSetChanged();
	}
	

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// A fresh row is built on every call and convertView is not reused, so the entry's current
		// textColor is read each time.
		final AppInfoEntry item = (AppInfoEntry)getItem(position);

		final LinearLayout rl = new LinearLayout(item.activity);
		rl.setOrientation(LinearLayout.HORIZONTAL);
		rl.setPadding(
				item.activity.itemSpacing,
				item.activity.itemSpacing, 
				item.activity.itemSpacing, 
				item.activity.itemSpacing);

        final ImageView iv = new ImageView(item.activity);
        iv.setImageDrawable(item.icon);

        final TextView tv = new TextView(item.activity);
        tv.setPadding(item.activity.itemSpacing, 0, 0, 0);
        tv.setSingleLine(true);
        tv.setTextSize(20f);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(item.textColor);
        tv.setText(item.label);

        // The icon is a square with itemHeight on each side, and the label uses itemParams.
        rl.addView(iv, item.activity.itemHeight, item.activity.itemHeight);
        rl.addView(tv, item.activity.itemParams);

        return rl;
	}
	
}
