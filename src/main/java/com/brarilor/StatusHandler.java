/*
 * Turns panel messages into UI work on the handler's thread. Code -1, sent by RefreshThread every
 * 1500 ms, refreshes the memory and CPU figures. Code 45, from ClearRamThread, shows a result
 * dialog built from its size, availMem and title extras. Code 0 swaps the progress layout for the
 * status layout, and any other code is ignored.
 */
package com.brarilor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import ikey.ayukyo.youhua.R;

/**
 * System monitor message dispacher.
 */
final class StatusHandler extends Handler {

	/**
	 * The system monitor panel.
	 */
	final SystemMonitorPanel host;
	
	
	/**
	 * The constructor.
	 */
	StatusHandler(final SystemMonitorPanel host) {
		this.host = host;
	}
	
    @Override
    public void handleMessage(final Message msg) {
    	switch (msg.what) {
    	case -1:
    		host.updateMemoryUsage();
    		host.updateCpuUsage();
    		break;
    	case 45:
    		final Bundle data = msg.getData();
    		new AlertDialog.Builder(host.activity)
			.setTitle(data.getString("title"))
			.setMessage("\n"+ host.activity.getString(R.string.status_clear_ram, 
					data.getString("size")+ "\n",
					data.getString("availMem")) + "\n")
			.setNeutralButton(android.R.string.ok, new ClearRamOkListener(this))
			.show();
			break;
    	case 0:
    		host.progressLayout.setVisibility(View.GONE);
    		host.statusLayout.setVisibility(View.VISIBLE);
    		break;
    	}
    }
}
