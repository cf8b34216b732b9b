/*
 * Runs on the looper of the thread that created UserAppLoader. It attaches the filled adapter to
 * the user grid and refreshes it.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;

final class UserListHandler extends Handler {
	final UserAppLoader loader;

	UserListHandler(UserAppLoader loader) {
		this.loader = loader;
	}

	public final void handleMessage(Message msg) {
		this.loader.owner.userGrid.setAdapter(this.loader.adapter);
		this.loader.adapter.notifyDataSetChanged();
	}
}
