package com.google.android.gms.ads;

/** Stand-in for the ad service's request, built by its {@link Builder}. */
public final class AdRequest {

	private AdRequest() {
	}

	/** Stand-in for the request builder. */
	public static final class Builder {

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
