package com.brarilor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The review dialog's OK button: opens this app's store page.
 */
final class ReviewOkListener implements DialogInterface.OnClickListener {

	/**
	 * Activity of tabs.
	 */
	final Tabs tabs;

	ReviewOkListener(final Tabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		tabs.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id="
						+ tabs.getPackageName())));
	}
}
