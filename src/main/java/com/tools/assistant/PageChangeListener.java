package com.tools.assistant;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final StartupManagerFragment owner;

	PageChangeListener(StartupManagerFragment paramStartupManagerFragment) {
		this.owner = paramStartupManagerFragment;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		// Saved so that onStart() reopens this tab. Selecting tab 1 reloads the system apps every time.
		StartupManagerFragment.currentPage = paramInt;
		switch (paramInt) {
	
		case 1:
			this.owner.loadSystemApps();
			break;
		default:
		case 0:
		}
	}
}
