/*
 * Turns three message codes into screen changes for CacheCleanerFragment on the thread whose
 * looper it was built on: -11 shows the progress state, -2 snapshots the current cache totals and
 * rescans, and -1 shows the scan result and reports what was freed.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import ikey.ayukyo.youhua.R;

import java.text.NumberFormat;

/**
 * 扫描缓存时ui处理
 * 
 */
final class CacheHandler extends Handler {
	final CacheCleanerFragment fragment;

	CacheHandler(CacheCleanerFragment cacheCleanerFragment) {
		this.fragment = cacheCleanerFragment;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case -11:
			fragment.frameLayout.setVisibility(View.VISIBLE);
			fragment.emptyTip.setVisibility(View.GONE);
			fragment.gridView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.VISIBLE);

			break;
		case -2:
			fragment.savedCacheSize = fragment.cacheSize;
			fragment.savedCacheCount = fragment.cacheCount;
			fragment.startScan();
			break;
		case -1:
			// Empty result: the tip replaces the whole frame and cleaning is disabled; otherwise
			// the frame left visible by -11 now shows the grid.
			if (fragment.items.size() == 0) {
				
				fragment.emptyTip.setVisibility(View.VISIBLE);
				fragment.frameLayout.setVisibility(View.GONE);
				fragment.cleanButton.setEnabled(false);
			} else {
				fragment.emptyTip.setVisibility(View.GONE);
				fragment.gridView.setVisibility(View.VISIBLE);
				fragment.cleanButton.setEnabled(true);
			}
			fragment.adapter.setItems(fragment.items);
			try {
				// Toasts only after a -2 snapshot: 5,242,880 bytes then 1,048,576 gives 4,194,304
				// / 1024 = 4096 KB freed; zeroing afterwards keeps later scans quiet.
				if (fragment.savedCacheSize != 0) {
					Toast.makeText(
							fragment.getActivity(),
							fragment.getActivity()
									.getString(
											R.string.status_cachecount,
											fragment.savedCacheCount
													- fragment.cacheCount,
											(NumberFormat.getInstance()
													.format((fragment.savedCacheSize - fragment.cacheSize)
															/ 1024))),
							Toast.LENGTH_LONG).show();
					fragment.savedCacheSize = 0;
					fragment.savedCacheCount = 0;
				}
			} catch (Exception ignored) {
			}
			fragment.progressBar.setVisibility(View.GONE);
			break;
		}
	}
}
