/*
 * Switches the startup screen between loading and ready. Message 0 hides the pager and shows the
 * progress layout, and message 1 does the reverse. Other codes are ignored.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TabVisibilityHandler extends Handler {
	final StartupManagerFragment owner;

	TabVisibilityHandler(StartupManagerFragment fragment) {
		this.owner = fragment;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			this.owner.viewPager.setVisibility(View.GONE);
			this.owner.progressLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			this.owner.viewPager.setVisibility(View.VISIBLE);
			this.owner.progressLayout.setVisibility(View.GONE);
		}
	}
}
