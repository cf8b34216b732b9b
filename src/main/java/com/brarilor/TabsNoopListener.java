/*
 * Does nothing on any dialog click, whichever button; it only keeps the Tabs activity given to its
 * constructor.
 */
package com.brarilor;

import android.content.DialogInterface;

/**
 * Do nothing.
 */
final class TabsNoopListener implements DialogInterface.OnClickListener {

	/**
	 * Activity of tabs.
	 */
	final Tabs tabs;
	
	
	
	/**
	 * The constructor.
	 */
	TabsNoopListener(final Tabs tabs) {
		this.tabs = tabs;
	}
	

	@Override
	public final void onClick(final DialogInterface dialog, final int which) { }
	
	

}
