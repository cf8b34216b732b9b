/*
 * Clean button handler. It disables the controls through handler message 0, then runs the selected
 * clean actions on a new CleanThread, off the UI thread.
 */
package com.tools.assistant;

import android.view.View;

final class SystemCleanClickListener implements View.OnClickListener
{
	final SystemCleanerController controller;
	
	SystemCleanClickListener(SystemCleanerController controller)
	{
		super();
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		controller.handler.sendEmptyMessage(0);
		(new CleanThread(this)).start();
	}
}
