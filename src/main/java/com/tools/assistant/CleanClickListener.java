package com.tools.assistant;

import android.view.View;

final class CleanClickListener implements View.OnClickListener {
	final CacheCleanerFragment fragment;

	CleanClickListener(CacheCleanerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Shows the progress view while the caches are freed; the rescan that follows hides it.
		fragment.handler.sendEmptyMessage(-11);
		fragment.freeStorage();
	}
}
