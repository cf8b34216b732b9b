/*
 * Loads the process list off the UI thread, stores it in the fragment, then sends message 2 so the
 * handler shows it.
 */
package com.tools.assistant;

final class ProcessRefreshThread extends Thread {
	final ProcessUsageFragment owner;
	ProcessRefreshThread(final ProcessUsageFragment owner) {
    	this.owner = owner;
    }
	@Override
	public final void run() {
		owner.processes = owner.loadProcessList();
        owner.handler.sendEmptyMessage(2);
	}
}
