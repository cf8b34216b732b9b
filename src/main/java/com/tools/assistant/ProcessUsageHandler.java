/*
 * Runs the UI side of the process list on the handler's thread. Message 1 swaps the grid for the
 * progress view. Message 2 puts the list stored by ProcessRefreshThread into the adapter and swaps
 * back. Message 10 attaches the row-click listener. Other codes are ignored.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProcessUsageHandler extends Handler {
    final ProcessUsageFragment owner;
	ProcessUsageHandler(final ProcessUsageFragment owner) {
    	this.owner = owner;
    }
	@Override
	public final void handleMessage(Message m) {
        switch (m.what) {
            // Refresh
            case 1:
                owner.grid.setVisibility(View.GONE);
                owner.progressView.setVisibility(View.VISIBLE);
                break;
            // Show the loaded processes
            case 2:
                // The list is read at handling time and sorted inside setProcesses before the rows
                // are added.
                owner.adapter.setProcesses(owner.processes);
                owner.grid.setVisibility(View.VISIBLE);
                owner.progressView.setVisibility(View.GONE);
                break;
            // Posted from onStart() after the adapter is set.
            case 10:
            	owner.grid.setOnItemClickListener(new ProcessItemClickListener(this));
            	break;
        }
	}
}
