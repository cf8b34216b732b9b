package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view (the ad service is not served here). It keeps the
 * members that the app calls. A loaded banner is a plain grey bar with the word "Ad", as high as
 * its {@link AdSize}.
 */
public class AdView extends TextView {

	private String adUnitId;

	private AdSize adSize;

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	/** Sets the ad unit id. */
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Sets the banner size. */
	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** Sets the listener that hears of the load, or none. */
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Loads a banner for the request: the placeholder is drawn and the listener told. */
	public void loadAd(AdRequest request) {
		if (adUnitId == null || adSize == null) {
			if (adListener != null) {
				adListener.onAdFailedToLoad(1);
			}
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (adSize.height * density)));
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	/** Destroys the banner. */
	public void destroy() {
		adListener = null;
		setText(null);
	}
}
