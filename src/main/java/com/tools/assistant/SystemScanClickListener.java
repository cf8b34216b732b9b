/*
 * Scan button handler. Only when external storage is mounted does it disable the controls and
 * start a new CleanScanTask with Integer.MAX_VALUE. The task replaces the controller's scanTask so
 * that onStop can cancel it; otherwise the tap does nothing.
 */
package com.tools.assistant;

import android.os.Environment;
import android.view.View;

final class SystemScanClickListener implements View.OnClickListener
{
	final SystemCleanerController controller;
	
	SystemScanClickListener(SystemCleanerController controller)
	{
		super();
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			controller.handler.sendEmptyMessage(0);
			controller.scanTask = new CleanScanTask(controller);
			controller.scanTask.execute(String.valueOf(Integer.MAX_VALUE));
		}
	}
}
