/*
 * Turns the owner PowerSaverFragment's shortcuts table into a grid of toggle tiles. loadItems()
 * makes one ToggleItem per row, reading its three columns as on icon, off icon and label, then
 * sets each tile's checked state from the current system setting. getView() draws a tile as a
 * single-line label with the on or off icon above it, sized and spaced by the owner's itemSize and
 * itemSpacing.
 */
package com.tools.assistant;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

public final class ItemAdapter extends ArrayAdapter {
	final PowerSaverFragment owner;
	public Context context;

	protected ItemAdapter(PowerSaverFragment fragment,
			Context context) {
		super(context, android.R.layout.simple_list_item_checked);
		this.owner = fragment;
		this.context = context;
	}

	/**
	 * Each call appends a full set of items. The index-based writes below read getItem(11), so the
	 * shortcuts table needs at least 12 rows in this fixed order.
	 */
	public final void loadItems() {
		for (int i = 0; i < this.owner.shortcuts.length; i++)
			add(new ToggleItem(this.owner, this.owner.shortcuts[i][0],
					this.owner.shortcuts[i][1], this.owner.shortcuts[i][2]));
		// Bluetooth and Wi-Fi states are passed to the owner's setters instead of being written to
		// a fixed position like the later tiles.
		this.owner.setBluetoothState(SystemUtils.getBluetoothState(this.owner
				.getActivity()));
		this.owner.setWifiState(SystemUtils.getWifiState(this.owner.getActivity()));
		((ToggleItem) getItem(2)).checked = PowerSaverFragment
				.isMobileDataEnabled(this.owner.getActivity());
		((ToggleItem) getItem(3)).checked = SystemUtils
				.isMasterSyncEnabled(this.owner.getActivity());
		((ToggleItem) getItem(4)).checked = SystemUtils.isGpsEnabled(this.owner.getActivity());
		((ToggleItem) getItem(5)).checked = SystemUtils
				.isAutoRotateEnabled(this.owner.getActivity());
		((ToggleItem) getItem(6)).checked = SystemUtils
				.isHapticFeedbackEnabled(this.owner.getActivity());
		((ToggleItem) getItem(7)).checked = SystemUtils
				.isAirplaneModeOn(this.owner.getActivity());
		((ToggleItem) getItem(8)).checked = true;
		((ToggleItem) getItem(9)).checked = true;
		((ToggleItem) getItem(10)).checked = true;
		((ToggleItem) getItem(11)).checked = true;
		return;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ToggleItem item = (ToggleItem) getItem(position);
		// A new TextView is built on every call, and convertView is not reused.
		TextView label = new TextView(item.owner.getActivity());
		label.setText(item.labelRes);
		int iconRes;
		if (item.checked)
			iconRes = item.onIconRes;
		else
			iconRes = item.offIconRes;
		Drawable icon = item.owner.resources.getDrawable(iconRes);
		label.setPadding(0, item.owner.itemSpacing, 0, item.owner.itemSpacing);
		// Bounds must be set because setCompoundDrawables draws the icon at its existing bounds,
		// here an itemSize square, unlike the WithIntrinsicBounds variant.
		icon.setBounds(0, 0, item.owner.itemSize, item.owner.itemSize);
		label.setCompoundDrawables(null, icon, null, null);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setSingleLine(true);
		label.setBackgroundResource(R.drawable.filemanager_selector_background);
		return label;
	}
}
