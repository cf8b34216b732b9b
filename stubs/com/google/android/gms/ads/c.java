package com.google.android.gms.ads;

/** Stand-in for the ad service's request builder, under the name the app uses. */
public final class c {

	/** Builds the request. */
	public c a() {
		return this;
	}
}
