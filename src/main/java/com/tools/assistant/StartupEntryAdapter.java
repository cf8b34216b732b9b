/*
 * Supplies StartupEntry rows to a startup grid. addItems() appends entries in the caller's order.
 * getView() builds each row as a horizontal bar holding the icon, the bold label and a checkbox,
 * using the owner's iconSize, padding and weightedParams, which must already be set when rows are
 * drawn.
 */
package com.tools.assistant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

final class StartupEntryAdapter extends ArrayAdapter {
	final StartupManagerFragment owner;

	protected StartupEntryAdapter(StartupManagerFragment fragment, Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.owner = fragment;
	}

	public final void addItems(List entries) {
		Iterator iterator = entries.iterator();
		while (iterator.hasNext())
			add((StartupEntry) iterator.next());
	}

	/**
	 * New views are built on every call. The row's checkbox is stored on its StartupEntry so that item
	 * clicks can toggle it.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		StartupEntry localAppInfo2 = (StartupEntry) getItem(paramInt);
		LinearLayout localLinearLayout = new LinearLayout(localAppInfo2.owner
				.getActivity());
		// 0 is LinearLayout.HORIZONTAL, so the icon, label and checkbox sit side by side.
		localLinearLayout.setOrientation(0);
		// An ARGB colour with a low alpha, giving a faint white tint behind each row.
		localLinearLayout.setBackgroundColor(Color.parseColor("#18ffffff"));
		
		int i = localAppInfo2.owner.padding;
		int j = localAppInfo2.owner.padding;
		int k = localAppInfo2.owner.padding;
		int l = localAppInfo2.owner.padding;
		 localLinearLayout.setPadding(i, j, k, l);
		ImageView localImageView = new ImageView(localAppInfo2.owner
				.getActivity());
		Drawable localDrawable = localAppInfo2.icon;
		localImageView.setImageDrawable(localDrawable);
		
		TextView localTextView = new TextView(localAppInfo2.owner.getActivity());
		int i1 = localAppInfo2.owner.padding;
		localTextView.setPadding(i1, 0, 0, 0);
		localTextView.setSingleLine(true);
		localTextView.setTextSize(18.0F);
		// 16 is Gravity.CENTER_VERTICAL, and style 1 below is Typeface.BOLD.
		localTextView.setGravity(16);
		Typeface localTypeface = Typeface.defaultFromStyle(1);
		localTextView.setTypeface(localTypeface);
		
		CheckBox localCheckBox = new CheckBox(localAppInfo2.owner.getActivity());
		  // This is overwritten each time the row is rebuilt, so item clicks act on the latest
		  // checkbox built for the entry.
		  localAppInfo2.checkBox =    localCheckBox;
		
		String str2 = localAppInfo2.packageName;
		Context localContext = localAppInfo2.owner.getActivity();
		String str3 = localContext.getPackageName();
		// The row for this app's own package keeps the default text colour and gets a disabled
		// checkbox. Every other row gets white text.
		if (!str2.equals(str3)) {
			int i4 = Color.WHITE;
			localTextView.setTextColor(i4);
		} else {
			boolean bool1 = false;
			localCheckBox.setEnabled(bool1);
		}
		
		
		
		String str4 = localAppInfo2.label;
		  localTextView.setText(str4);
		boolean bool2 = false;
		localCheckBox.setFocusable(bool2);
		boolean bool3 =   localAppInfo2.enabled;
		// The state is restored before the listener is attached, so drawing a row does not write
		// to the preferences.
		localCheckBox.setChecked(bool3);
		CheckChangeListener localCheckChangeListener = new CheckChangeListener(
				localAppInfo2);
		localCheckBox.setOnCheckedChangeListener(localCheckChangeListener);
		
		int i2 = localAppInfo2.owner.iconSize;
		int i3 =  localAppInfo2.owner.iconSize;
		// The icon is added as a fixed iconSize square. The label's weight of 1 takes the
		// remaining width, which pushes the checkbox to the end.
		localLinearLayout.addView(localImageView, i2, i3);
		LinearLayout.LayoutParams localLayoutParams = localAppInfo2.owner.weightedParams;
		localLinearLayout.addView(localTextView, localLayoutParams);
		   
		localLinearLayout.addView(localAppInfo2.checkBox);
		return localLinearLayout;
	}
}
