package com.brarilor.tools;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Ad load listener for {@link SystemUtils#showAd}.
*/
final class AdLoadListener extends AdListener {
	/** A reference to the thread using this listener. */
	final AdLoaderThread loaderThread;
	/** The activity context. */
	private final Activity activity;

	/** Creates a new instance.
	 * @param loaderThread the thread calling for an ad
	 * @param activity the activity from which it was created
	 */
	AdLoadListener(final AdLoaderThread loaderThread,
			final Activity activity) {
		this.loaderThread = loaderThread;
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		loaderThread.handler.sendEmptyMessage(1);
	}

	@Override
	public void onAdFailedToLoad(final int errorCode) {
		// On this error callback a replacement view is built and message 0 is posted again. Its
		// listener is AdRetryListener, which reacts only to the load callback, so a second failure
		// starts no further retry.
		SystemUtils.adView.destroy();
		// retry with a new ad view instance
		SystemUtils.adView = new AdView(activity);
		SystemUtils.adView
				.setAdUnitId(SystemUtils.adUnitId);
		SystemUtils.adView
				.setAdSize(AdSize.BANNER);
		SystemUtils.adView.setAdListener(new AdRetryListener(this));
		loaderThread.handler.sendEmptyMessage(
				0);
		System.out.println(errorCode);
	}
}
