/*
 * Page change listener that TabsLoadTask installs; it toggles the static status and process panels
 * to match the selected page. Only onPageSelected acts, and both scrolling callbacks are empty.
 */
package com.brarilor;

import android.view.View;

/**
 * The page listener.
 */
final class TabsLoadPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	/**
	 * The load task.
	 */
	final TabsLoadTask task;
	
	
	/**
	 * The constructor.
	 */
	TabsLoadPageListener(final TabsLoadTask task) {
		this.task = task;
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
			// processList stays null until TabsLoadTask builds it, so a swipe to this page before
			// then skips the refresh.
			if(task.tabs.processList != null) task.tabs.processList.refresh(false);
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
