package com.brarilor;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

/**
 * Sorts the loaded ignore list with labelComparator and puts it into the visible adapter.
 */
final class AppListUpdateHandler extends Handler {

	final AppLoaderThread loader;

	AppListUpdateHandler(AppLoaderThread loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		Collections.sort(loader.host.ignoredList, loader.host.labelComparator);
		loader.host.adapter.setItems(loader.host.ignoredList);
	}
}
