package com.brarilor;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Loads the process list off the UI thread. Views are touched only through refreshHandler.
 */
final class ProcessLoadThread extends Thread {

	final ProcessListView owner;

	ProcessLoadThread(ProcessListView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// The first field of /proc/uptime is seconds since boot, so "3600.50 ..." becomes
			// 3600500.0 ms. On any failure totalCpuTime keeps its previous value.
			BufferedReader bufferedReader = new BufferedReader(new FileReader(
					"/proc/uptime"));
			String[] strings = bufferedReader.readLine().split("\\s+");
			owner.totalCpuTime = (Double.parseDouble(strings[0]) * 1000);
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The filter preferences read by addProcess.
		owner.showWidget = ProcessListView.prefs.getBoolean(
				"showWidget", true);
		owner.showService = ProcessListView.prefs.getBoolean(
				"showService", true);
		owner.showLauncher = ProcessListView.prefs.getBoolean(
				"showLuncher", true);
		owner.showMain = ProcessListView.prefs.getBoolean(
				"showMain", false);
		owner.processes.clear();
		owner.collectProcesses();
		// With no handler, ready is cleared instead of posting message 5. The lock keeps initViews
		// from creating the handler and reading ready between the check and the clear.
		synchronized (owner) {
			if (owner.refreshHandler != null)
				owner.refreshHandler.sendEmptyMessage(5);
			else
				owner.ready = false;
		}
		owner.idle = false;
	}
}
