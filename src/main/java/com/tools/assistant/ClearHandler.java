/*
 * Turns scan-state messages into changes on the panel's views, on the thread whose looper the
 * handler was built with, so ScanThread never touches views itself.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ClearHandler extends Handler
{
	final FileClearPanel owner;

	ClearHandler(FileClearPanel owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			// Code 0 marks a scan start: the list stays shown but is locked, along with the scan
			// button, while the progress layout is visible.
			case 0:
				owner.progressLayout.setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.VISIBLE);
				owner.listView.setEnabled(false);
				owner.scanButton.setEnabled(false);
				break;
			case 1:
				owner.progressLayout.setVisibility(View.GONE);
				owner.listView.setVisibility(View.VISIBLE);
				owner.listView.setEnabled(true);
				owner.scanButton.setEnabled(true);
				break;
			case 2:
				if (owner.adapter != null)
					owner.adapter.setFiles(message.arg1, message.obj);
				break;
			case 3:
				if (owner.adapter != null)
					owner.adapter.notifyDataSetChanged();
				break;
		}
	}
}
