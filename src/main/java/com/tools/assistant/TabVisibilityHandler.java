package com.tools.assistant;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 is sent before a load and message 1 after it. Case 1 sets the reverse of case 0 on the
 * pager and the progress layout, and other values are ignored.
 */
final class TabVisibilityHandler extends Handler {
	final StartupManagerFragment owner;

	TabVisibilityHandler(StartupManagerFragment paramStartupManagerFragment) {
		this.owner = paramStartupManagerFragment;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {

		case 0:
			this.owner.viewPager.setVisibility(8);
			this.owner.progressLayout.setVisibility(0);
			break;
		case 1:
			this.owner.viewPager.setVisibility(0);
			this.owner.progressLayout.setVisibility(8);
		}
	}
}
