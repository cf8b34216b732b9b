/*
 * Click handler on the monitor panel that starts ToolsActivity from the panel's activity, passing
 * the value 4 under the index extra.
 */
package com.brarilor;

import android.content.Intent;
import android.view.View;

/**
 * Open tools activity.
 */
final class OpenToolsListener implements View.OnClickListener {

	/**
	 * The system monitor panel.
	 */
	final SystemMonitorPanel host;
	
	
	
	/**
	 * The constructor.
	 */
	OpenToolsListener(final SystemMonitorPanel host) {
		this.host = host;
	}
	
	
	@Override
	public final void onClick(final View view) {
		final Intent launchTools = new Intent();
		launchTools.setClass(host.activity, ToolsActivity.class);
		launchTools.putExtra("index", 4);
		host.activity.startActivity(launchTools);
	}

}
