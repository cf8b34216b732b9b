/*
 * Shows the status panel on page 0 and the process panel on page 1, and hides both on page 2,
 * reaching the list through the tabs activity directly. Other positions change nothing.
 */
package com.brarilor;

import android.view.View;

/**
 * The page listener.
 */
final class TabsPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	/**
	 * Tabs activity.
	 */
	final Tabs tabs;
	
	
	/**
	 * The constructor.
	 */
	TabsPageListener(final Tabs tabs) {
		this.tabs = tabs;
	}
	

	@Override
	public final void onPageSelected(final int position) {
		switch(position) {
		case 0:
			Tabs.statusPanel.setVisibility(View.VISIBLE);
			Tabs.processPanel.setVisibility(View.GONE);
			break;
		case 1:
			Tabs.statusPanel.setVisibility(View.GONE);
			Tabs.processPanel.setVisibility(View.VISIBLE);
			// Refreshes the list with false whenever its page is selected, and skips this while
			// processList is still null.
			if(tabs.processList != null) tabs.processList.refresh(false);
			break;
		case 2:
			Tabs.statusPanel.setVisibility(View.GONE);
			Tabs.processPanel.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) { }
	
	@Override
	public final void onPageScrollStateChanged(final int state) { }
	
}
