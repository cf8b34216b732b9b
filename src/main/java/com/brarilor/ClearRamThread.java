package com.brarilor;

import android.os.Bundle;
import android.os.Message;
import ikey.ayukyo.youhua.R;

/**
 * An new thread is created when launch a task of ram cleanup.
 */
final class ClearRamThread extends Thread {

	/**
	 * Listener of clear ram button. 
	 */
	final ClearRamClickListener listener;


	/**
	 * The constructor.
	 */
	ClearRamThread(final ClearRamClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		final long time = System.currentTimeMillis();
		
		// result must hold at least two entries: the freed size, then the available memory.
		final String[] result = SystemMonitorPanel.killBackgroundApps(listener.host.activity);
		
		final long time2 = System.currentTimeMillis();
		// Keeps the wait dialog up for at least 1.2 s, so a 300 ms cleanup sleeps another 900 ms.
		final long sleepTime = 1200 - (time2 - time);
		if(sleepTime > 0) {
			try {
				sleep(sleepTime);
			}
			catch(final InterruptedException ie) { }
		}

		// dispatch the message.
		final Message clearMsg = new Message();
		final Bundle data = new Bundle();
		data.putString("size", result[0]);
		data.putString("availMem", result[1]);
		data.putString("title", listener.host.activity.getString(R.string.booster));
		clearMsg.setData(data);
		// 45 is the code StatusHandler turns into the result dialog.
		clearMsg.what = 45;
		listener.host.handler.sendMessage(clearMsg);
		listener.host.progressDialog.dismiss();
	}
}
