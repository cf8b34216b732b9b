/*
 * Switches the fragment between its loading and content views for the messages LoadAppsThread
 * sends. On message 0 it also copies host.appList into the adapter.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LoadHandler extends Handler {
	// message handler
	LoadHandler(final AppListFragment f) {
		// The no-argument Handler binds to the looper of the thread that creates it, so messages
		// are handled there.
		super();
		this.host = f;
	}

	final AppListFragment host;

	@Override
	public final void handleMessage(Message m) {
		switch (m.what) {
		// loading finished
		case 0:
			host.adapter.replaceItems(host.appList);
			host.contentView.setVisibility(View.VISIBLE);
			host.loadingView.setVisibility(View.GONE);
			break;

		// loading started
		case 1:
			host.contentView.setVisibility(View.GONE);
			host.loadingView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
}
