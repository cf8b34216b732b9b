package com.brarilor.tools;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

/** A handler for ad loading messages. */
final class AdLoadHandler extends Handler {
	/** The container for the ad that is being loaded by the owner. */
	private final LinearLayout adContainer;
	/** The owner thread. */
	final AdLoaderThread owner;

	/** Creates a new handler instance.
	 * @param owner the owner thread
	 * @param adContainer the ad container view
	 */
	AdLoadHandler(final AdLoaderThread owner,
			final LinearLayout adContainer) {
		this.owner = owner;
		this.adContainer = adContainer;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0: // request the ad
			SystemUtils.adView.loadAd(
					new AdRequest.Builder()
						.build());
			break;
		case 1: // ad loaded: move it into this container
			// A view can have only one parent, so the shared ad view leaves the previous container
			// first. The container captured at construction then becomes the current one.
			if (SystemUtils.adContainer != null) {
				SystemUtils.adContainer
						.removeView(SystemUtils.adView);
			}
			SystemUtils.adContainer = adContainer;
			SystemUtils.adContainer.addView(SystemUtils.adView);
			SystemUtils.adView.setAdListener(null);
			break;
		default:
			break;
		}
	}
}
