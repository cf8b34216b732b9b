/*
 * Button handler that forwards every click to the fragment's startScan and keeps no state besides
 * that fragment.
 */
package com.tools.assistant;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final CacheCleanerFragment fragment;

	RefreshClickListener(CacheCleanerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startScan();
	}
}
