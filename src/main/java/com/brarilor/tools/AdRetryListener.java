package com.brarilor.tools;

import com.google.android.gms.ads.AdListener;

/** A listener for ad retrying. */
final class AdRetryListener extends AdListener {
	/** Parent listener. */
	final AdLoadListener parentListener;

	/** Creates a new ad retry listener instance.
	 * @param parentListener the parent load listener
	 */
	AdRetryListener(final AdLoadListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onAdLoaded() {
		// This uses the first thread's handler, so the ad moves into the container of the original
		// request.
		parentListener.loaderThread.handler.sendEmptyMessage(
				1);
	}
}
