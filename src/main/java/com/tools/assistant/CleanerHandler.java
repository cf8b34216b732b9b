/*
 * Applies UI state changes for the cleaner on the handler's thread. Message 0 shows the grid and
 * progress bar and disables both buttons and the grid while work runs. Message 1 hides the
 * progress bar, re-enables the controls and has the adapter uncheck empty categories. Other codes
 * are ignored.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CleanerHandler extends Handler
{
	
	final SystemCleanerController controller;
	
	CleanerHandler(SystemCleanerController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
			case 0:
				controller.gridView.setVisibility(View.VISIBLE);
				controller.progressBar.setVisibility(View.VISIBLE);
				controller.cleanButton.setEnabled(false);
				controller.scanButton.setEnabled(false);
				controller.gridView.setEnabled(false);
				
				break;
				
			case 1:
				controller.progressBar.setVisibility(View.GONE);
				controller.scanButton.setEnabled(true);
				controller.cleanButton.setEnabled(true);
				controller.gridView.setEnabled(true);
				controller.adapter.resetSelection();
				
				break;
		}
	}
}
