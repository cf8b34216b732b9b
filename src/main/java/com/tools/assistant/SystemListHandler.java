package com.tools.assistant;

import android.os.Handler;
import android.os.Message;

final class SystemListHandler extends Handler {
	final SystemAppLoader loader;

	SystemListHandler(SystemAppLoader paramSystemAppLoader) {
		this.loader = paramSystemAppLoader;
	}

	/**
	 * Attaches the loaded adapter to the system grid.
	 */
	public final void handleMessage(Message paramMessage) {
		this.loader.owner.systemGrid.setAdapter(this.loader.adapter);
	}
}
