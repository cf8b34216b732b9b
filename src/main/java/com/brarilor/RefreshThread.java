package com.brarilor;

/**
 * Update the system monitor by a specific duration.
 */
final class RefreshThread extends Thread {

	/**
	 * The system monitor panel.
	 */
	final SystemMonitorPanel host;
	
	
	
	/**
	 * The constructor.
	 */
	RefreshThread(final SystemMonitorPanel host) {
		this.host = host;
	}

	
	@Override
	public final void run() {
		// Runs until updaterStarted turns false, which is checked every 1.5 s. An interrupt only
		// cuts a sleep short.
		while(host.updaterStarted) {
			if(host.handler != null)
				host.handler.sendEmptyMessage(-1);
			try {
				sleep(1500);
			}
			catch(final InterruptedException ie) { }
		}
	}
}
