package com.tools.assistant;

final class PageChangeListener implements android.support.v4.view.az {
	final StartupManagerFragment owner;

	PageChangeListener(StartupManagerFragment paramStartupManagerFragment) {
		this.owner = paramStartupManagerFragment;
	}

	@Override
	public final void b(int paramInt) {
	}

	@Override
	public final void a(int paramInt1, float paramFloat,
			int paramInt2) {
	}

	@Override
	public final void a(int paramInt) {
		// Saved so that c() reopens this tab. Selecting tab 1 reloads the system apps every time.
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
