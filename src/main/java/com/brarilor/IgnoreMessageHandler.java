/*
 * Shows a chooser once a loader thread reports. Message 0 from UserAppsLoader shows appList, 1
 * from SystemAppsLoader shows systemList, and any other value is ignored.
 */
package com.brarilor;

import android.os.Handler;
import android.os.Message;

final class IgnoreMessageHandler extends Handler {
	final IgnoreActivity host;

	IgnoreMessageHandler(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				host.showChooser(host.appList);
				break;
			case 1:
				host.showChooser(host.systemList);
				break;
		}
	}
}
