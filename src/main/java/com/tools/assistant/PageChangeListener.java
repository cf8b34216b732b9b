package com.tools.assistant;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final StartupManagerFragment owner;

	PageChangeListener(StartupManagerFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Saved so that onStart() reopens this tab. Selecting tab 1 reloads the system apps every time.
		StartupManagerFragment.currentPage = position;
		switch (position) {
	
		case 1:
			this.owner.loadSystemApps();
			break;
		default:
		case 0:
		}
	}
}
