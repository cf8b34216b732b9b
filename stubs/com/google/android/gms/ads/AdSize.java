package com.google.android.gms.ads;

/** Stand-in for the ad service's banner sizes, under the names the app uses (heights in dp). */
public final class AdSize {

	/** Banner, 320x50. */
	public static final AdSize a = new AdSize(50);

	/** Full banner, 468x60. */
	public static final AdSize b = new AdSize(60);

	/** Leaderboard, 728x90. */
	public static final AdSize d = new AdSize(90);

	/** Smart banner: full width, 50 high. */
	public static final AdSize g = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
