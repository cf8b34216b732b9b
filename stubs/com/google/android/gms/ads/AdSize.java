package com.google.android.gms.ads;

/** Stand-in for the ad service's banner sizes, heights in dp. */
public final class AdSize {

	/** Banner, 320x50. */
	public static final AdSize BANNER = new AdSize(50);

	/** Full banner, 468x60. */
	public static final AdSize FULL_BANNER = new AdSize(60);

	/** Leaderboard, 728x90. */
	public static final AdSize LEADERBOARD = new AdSize(90);

	/** Smart banner: full width, 50 high. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
