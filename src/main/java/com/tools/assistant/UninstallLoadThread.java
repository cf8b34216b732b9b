/*
 * Rescans installed apps off the calling thread, then sends message 0 so refreshHandler sorts and
 * shows them.
 */
package com.tools.assistant;

final class UninstallLoadThread extends Thread {
	final UninstallFragment owner;

	UninstallLoadThread(UninstallFragment uninstallFragment) {
		this.owner = uninstallFragment;
	}

	@Override
	public final void run() {
		owner.apps.clear();
		owner.loadInstalledApps();
		owner.refreshHandler.sendEmptyMessage(0);
	}
}
