/*
 * Opens the system details screen for the tapped app's package, then greys that item's text and
 * redraws the grid so the tap stays visible.
 */
package com.tools.assistant;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.brarilor.tools.SystemUtils;

/**
 * item点击事件处理。点击后打开应用详情
 * 
 * 
 */
final class CacheItemClickListener implements AdapterView.OnItemClickListener {
	final CacheCleanerFragment fragment;

	CacheItemClickListener(CacheCleanerFragment cacheCleanerFragment) {
		this.fragment = cacheCleanerFragment;
	}

	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		CacheItem item = (CacheItem) fragment.adapter.getItem(position);
		SystemUtils.openAppDetails(fragment.getActivity(), item.packageName);

		// The colour lives on the CacheItem itself, so it lasts as long as the adapter keeps that
		// object.
		item.textColor = Color.GRAY;
		fragment.adapter.notifyDataSetChanged();
	}
}
