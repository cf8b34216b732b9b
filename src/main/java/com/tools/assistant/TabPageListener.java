/*
 * Toggles the two static footer views when the pager changes page. Page 0, the cleaner, shows
 * bottomBar and hides fullScanView, and page 1 does the reverse. It relies on
 * SystemCleanerFragment having set those statics, and it ignores scroll events.
 */
package com.tools.assistant;

import android.support.v4.view.ViewPager;
import android.view.View;

final class TabPageListener implements ViewPager.OnPageChangeListener
{
	final SystemCleanerFragment fragment;
	
	TabPageListener(SystemCleanerFragment systemcleanertabs)
	{
		super();
		this.fragment = systemcleanertabs;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public final void onPageSelected(int arg0)
	{
		switch(arg0)
		{
			case 0:
				SystemCleanerFragment.fullScanView.setVisibility(View.GONE);
				SystemCleanerFragment.bottomBar.setVisibility(View.VISIBLE);
				
				break;
				
			case 1:
				SystemCleanerFragment.fullScanView.setVisibility(View.VISIBLE);
				SystemCleanerFragment.bottomBar.setVisibility(View.GONE);
				
				break;

			default:
				break;
		}
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}
}
