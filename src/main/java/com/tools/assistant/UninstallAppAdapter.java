/*
 * Feeds the uninstall grid from the fragment's apps list. sortBy reorders that list in place and
 * copies it into the adapter, and each row comes from the item's own createView.
 */
package com.tools.assistant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class UninstallAppAdapter extends ArrayAdapter {
	final UninstallFragment owner;

	protected UninstallAppAdapter(UninstallFragment uninstallFragment, Context context) {
		super(context, android.R.layout.simple_list_item_1);
		this.owner = uninstallFragment;
	}

	/**
	 * 根据条件对程序列表排序
	 * 
	 * @param sort
	 *            排序方式, 0=label, 1=最后修改时间, 2=大小
	 */
	public final void sortBy(int sort) {
		try {
			Comparator comp = null;
			// Any code other than 0, 1 or 2 leaves comp null, so Collections.sort falls back to
			// natural ordering. An exception from sorting is swallowed, and the list is shown in
			// its current order.
			switch (sort) {
			case 0: {
				comp = new NameComparator(this);
			}
				break;
			case 1: {
				comp = new TimeComparator(this);
			}
				break;
			case 2: {
				comp = new SizeComparator(this);
			}
			}
			Collections.sort(owner.apps, comp);
		} catch (Exception e) {}
		clear();
		for (AppInfoItem ai : (List<AppInfoItem>) owner.apps) {
			add(ai);
		}
		notifyDataSetInvalidated();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppInfoItem item = (AppInfoItem) getItem(position);
		return item.createView();
	}
}
