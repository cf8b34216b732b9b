package com.brarilor.tools;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** Pages made of ready views, one title per page. titles and pages are parallel arrays. */
public final class TabPagerAdapter extends PagerAdapter {
	/** Page titles, shown by PagerSlidingTabStrip. */
	private final CharSequence[] titles;
	/** Page views. */
	private final View[] pages;

	public TabPagerAdapter(final CharSequence[] titles, final View[] pages) {
		this.titles = titles;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return titles[position];
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		// The view is kept, so the same page comes back with its state when it is added again.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
}
