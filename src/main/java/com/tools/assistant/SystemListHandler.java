/*
 * Runs on the thread that created SystemAppLoader and attaches the loader's filled adapter to the
 * system grid.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;

final class SystemListHandler extends Handler {
	final SystemAppLoader loader;

	SystemListHandler(SystemAppLoader loader) {
		this.loader = loader;
	}

	public final void handleMessage(Message msg) {
		this.loader.owner.systemGrid.setAdapter(this.loader.adapter);
	}
}
