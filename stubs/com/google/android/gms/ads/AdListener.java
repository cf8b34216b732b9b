package com.google.android.gms.ads;

/** Stand-in for the ad service's listener, under the names the app overrides. */
public abstract class AdListener {

	/** The ad has loaded. */
	public void a() {
	}

	/** The ad failed to load with the given error code. */
	public void a(int errorCode) {
	}
}
