/*
 * Records the selected page in BackupFragment.selectedTab and gives the fragment's shared buttons
 * to that page's tab to set up. Scroll callbacks do nothing.
 */
package com.tools.assistant;

final class BackupPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final BackupFragment owner;
	BackupPageListener(final BackupFragment owner){
    	this.owner = owner;
    }
	@Override
	public final void onPageSelected(int position) {
        BackupFragment.selectedTab = position;

        // Only pages 0 (backup) and 1 (restore) exist.
        switch(position) {
        	case 0:
           		owner.backupTab.setupButtons(owner.tabButtons);
           		break;
           	case 1:
           		owner.restoreTab.setupButtons(owner.tabButtons);
        }

	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
