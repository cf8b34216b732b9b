package com.brarilor;

import android.content.Context;

/**
 * Runs the auto cache clean of an AlarmReceiver broadcast off the main thread.
 */
final class AutoCacheThread extends Thread {

	final AlarmReceiver receiver;

	private final Context context;

	AutoCacheThread(AlarmReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		receiver.clearCache(context);
	}
}
