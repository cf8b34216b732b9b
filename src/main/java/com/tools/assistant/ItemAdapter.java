package com.tools.assistant;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

/**
 * Rows of on/off shortcut toggles for PowerSaverFragment; each row is a ToggleItem whose checked
 * flag picks its icon.
 */
public final class ItemAdapter extends ArrayAdapter {
	final PowerSaverFragment owner;
	public Context context;

	protected ItemAdapter(PowerSaverFragment paramFragment,
			Context paramContext) {
		super(paramContext, android.R.layout.simple_list_item_checked);
		this.owner = paramFragment;
		this.context = paramContext;
	}

	/**
	 * Adds one ToggleItem per shortcuts row, read as {on icon, off icon, label}, then sets checked
	 * states by fixed position. shortcuts needs at least 12 rows or getItem(11) throws. A second
	 * call appends another full set, while the fixed indices still point at the first set.
	 */
	public final void loadItems() {
		for (int i = 0; i < this.owner.shortcuts.length; i++)
			add(new ToggleItem(this.owner, this.owner.shortcuts[i][0],
					this.owner.shortcuts[i][1], this.owner.shortcuts[i][2]));
		this.owner.setBluetoothState(SystemUtils.getBluetoothState(this.owner
				.getActivity()));
		this.owner.setWifiState(SystemUtils.getWifiState(this.owner.getActivity()));
		 // Positions 2 to 7 mirror the current system settings at load time.
		 ToggleItem localToggleItem6 = (ToggleItem) getItem(2);
		PowerSaverFragment localPowerSaverFragment = this.owner;
		Context localContext7 = (Context) this.owner.getActivity();
		localToggleItem6.checked = PowerSaverFragment
				.isMobileDataEnabled(localContext7);
		 ToggleItem localToggleItem5 = (ToggleItem) getItem(3);
		Context localContext6 = this.owner.getActivity();
		localToggleItem5.checked = SystemUtils
				.isMasterSyncEnabled(localContext6);
		 ToggleItem localToggleItem4 = (ToggleItem) getItem(4);
		Context localContext5 = this.owner.getActivity();
		localToggleItem4.checked = SystemUtils.isGpsEnabled(localContext5);
		 ToggleItem localToggleItem3 = (ToggleItem) getItem(5);
		Context localContext4 = this.owner.getActivity();
		localToggleItem3.checked = SystemUtils
				.isAutoRotateEnabled(localContext4);
		 ToggleItem localToggleItem2 = (ToggleItem) getItem(6);
		Context localContext3 = (Context) this.owner.getActivity();
		localToggleItem2.checked = SystemUtils
				.isHapticFeedbackEnabled(localContext3);
		 ToggleItem localToggleItem1 = (ToggleItem) getItem(7);
		Context localContext2 = (Context) this.owner.getActivity();
		localToggleItem1.checked = SystemUtils
				.isAirplaneModeOn(localContext2);
		 // Positions 8 to 11 always start checked.
		 ToggleItem localToggleItem7 = (ToggleItem) getItem(8);
		localToggleItem7.checked = true;
		 ToggleItem localToggleItem8 = (ToggleItem) getItem(9);
		localToggleItem8.checked = true;
		 ToggleItem localToggleItem9 = (ToggleItem) getItem(10);
		localToggleItem9.checked = true;
		 ToggleItem localToggleItem10 = (ToggleItem) getItem(11);
		localToggleItem10.checked = true;
		return;
	}

	/**
	 * A fresh TextView is built on every call; the recycled view is not reused.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		 ToggleItem localToggleItem = (ToggleItem) getItem(paramInt);
		TextView localTextView = new TextView(localToggleItem.owner.getActivity());
		localTextView.setText(localToggleItem.labelRes);
		Resources localResources = localToggleItem.owner.resources;
		int i;
		if (localToggleItem.checked)
			i = localToggleItem.onIconRes;
		else
			i = localToggleItem.offIconRes;
		// checked picks between the two icon resources, onIconRes when true and offIconRes when
		// false.
		Drawable localDrawable = localResources.getDrawable(i);
		PowerSaverFragment localPowerSaverFragment = localToggleItem.owner;
		int j = localToggleItem.owner.itemSpacing;
		PowerSaverFragment localPowerSaverFragment2 = localToggleItem.owner;
		int k = localToggleItem.owner.itemSpacing;
		localTextView.setPadding(0, j, 0, k);
		PowerSaverFragment localPowerSaverFragment3 = localToggleItem.owner;
		int l = 0;
		PowerSaverFragment localPowerSaverFragment4 = localToggleItem.owner;
		int i1 = localToggleItem.owner.itemSize;
		PowerSaverFragment localPowerSaverFragment5 = localToggleItem.owner;
		int i2 = localToggleItem.owner.itemSize;
		// Bounds must be set before setCompoundDrawables, which uses the drawable's bounds as
		// given; here a square of itemSize pixels.
		localDrawable.setBounds(l, 0, i1, i2);
		Drawable localDrawable1 = null;
		Drawable localDrawable2 = localDrawable;
		Drawable localDrawable3 = null;
		Drawable localDrawable4 = null;
		// The second slot is the top, so the icon sits above the label.
		localTextView.setCompoundDrawables(localDrawable1, localDrawable2,
				localDrawable3, localDrawable4);
		localTextView.setGravity(1);
		localTextView.setSingleLine(true);
		localTextView.setBackgroundResource(R.drawable.filemanager_selector_background);
		return localTextView;
	}
}
