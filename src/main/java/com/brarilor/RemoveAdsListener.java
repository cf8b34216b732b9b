package com.brarilor;

import android.content.DialogInterface;

import com.brarilor.tools.SystemUtils;

/**
 * The help dialog's "remove ads" button: opens the paid version's store page, as the menu item
 * does.
 */
final class RemoveAdsListener implements DialogInterface.OnClickListener {

	/**
	 * Activity of tabs.
	 */
	final Tabs tabs;

	RemoveAdsListener(final Tabs tabs) {
		this.tabs = tabs;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		SystemUtils.openPaidAppPage(tabs);
	}
}
