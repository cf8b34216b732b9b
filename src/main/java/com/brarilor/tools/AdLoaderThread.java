package com.brarilor.tools;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/** A worker thread that loads an ad. */
final class AdLoaderThread extends Thread {
	/** A message handler for AdLoaderThread. */
	Handler handler;
	/** The activity context. */
	private final Activity activity;

	/** Create a new ad loader working thread.
	 * @param activity the parent activity
	 * @param adContainer the ad container view
	 */
	AdLoaderThread(final Activity activity,
			final LinearLayout adContainer) {
		this.activity = activity;
		// The handler is created here, on the calling thread, so it binds to that thread's looper.
		// Messages posted from run() and from the listeners are handled there, not on this worker
		// thread.
		handler = new AdLoadHandler(this, adContainer);
	}

	@Override
	public void run() {
		// The ad view, like every view, is built on the handler's (UI) thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				SystemUtils.adView = new AdView(activity);
				SystemUtils.adView.setAdUnitId(SystemUtils.adUnitId);
				SystemUtils.adView.setAdSize(SystemUtils.getAdSize(activity));
				SystemUtils.adView.setAdListener(new AdLoadListener(AdLoaderThread.this, activity));
				// 0: request the ad
				handler.sendEmptyMessage(0);
			}
		});
	}
}
