package com.google.android.gms.ads;

/** Stand-in for the ad service's listener. */
public abstract class AdListener {

	/** The ad has loaded. */
	public void onAdLoaded() {
	}

	/** The ad failed to load with the given error code. */
	public void onAdFailedToLoad(int errorCode) {
	}
}
