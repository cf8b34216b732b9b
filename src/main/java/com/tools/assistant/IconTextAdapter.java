/*
 * Renders IconTextItem entries as single text views with a compound icon, laid out for portrait or
 * landscape by Tabs.isPortrait. The constructor writes the tab dimensions into the given
 * ToolsListFragment, and getView reads them back through each item's owner, so items should belong
 * to that same fragment.
 */
package com.tools.assistant;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brarilor.Tabs;

import ikey.ayukyo.youhua.R;

import java.util.List;

/**
 * 标签页的列表适配器
 */
public final class IconTextAdapter extends ArrayAdapter {
	/** 上下文对象 */
	public Context context;

	final ToolsListFragment owner;

	protected IconTextAdapter(ToolsListFragment toolsListFragment, Context context) {
		super(context, android.R.layout.simple_list_item_checked);
		this.owner = toolsListFragment;
		this.context = context;

		Resources res = context.getResources();
		toolsListFragment.tabIconSize = res.getDimensionPixelSize(R.dimen.size_40);
		toolsListFragment.tabTextSize = res.getDimensionPixelSize(R.dimen.size_1);
		toolsListFragment.tabPadding = res.getDimensionPixelSize(R.dimen.size_3);
		toolsListFragment.widthHint = res.getDimensionPixelSize(R.dimen.size_5);
		toolsListFragment.heightHint = res.getDimensionPixelSize(R.dimen.size_15);
	}

	public final void setItems(List items) {
		clear();
		// Replaces the whole contents; every element must be an IconTextItem, or the cast in the
		// loop throws.
		for (IconTextItem it : (List<IconTextItem>) items) {
			add(it);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IconTextItem item = (IconTextItem) getItem(position);
		// convertView is not reused: each call builds a new TextView.
		TextView tv = new TextView(item.owner.getActivity());
		tv.setText(item.textRes);

		Drawable d = item.owner.resources.getDrawable(item.iconRes);
		if (Tabs.isPortrait) {
			// Portrait puts the icon above the text, and the negative drawable padding pulls the
			// label up by tabPadding; the text sizes given are in scaled pixels.
			tv.setPadding(0, item.owner.tabPadding, 0, item.owner.tabPadding);
			d.setBounds(0, 0, item.owner.tabIconSize, item.owner.tabIconSize);
			tv.setCompoundDrawablePadding(-item.owner.tabPadding);
			tv.setCompoundDrawables(null, d, null, null);
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setSingleLine(true);
		} else {
			// Landscape puts the icon left of the text, indents it by widthHint and leaves room
			// for at least two lines.
			d.setBounds(0, 0, item.owner.tabIconSize, item.owner.tabIconSize);
			tv.setCompoundDrawablePadding(item.owner.tabPadding);
			tv.setCompoundDrawables(d, null, null, null);
			tv.setTextSize(22);
			tv.setPadding(item.owner.widthHint, 0, 0, 0);
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tv.setMinLines(2);
		}
		tv.setBackgroundResource(R.drawable.list_selector_background);
		return tv;
	}
}
