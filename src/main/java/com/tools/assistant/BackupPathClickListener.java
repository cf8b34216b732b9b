/*
 * When the path label is tapped, opens a folder chooser that starts at the current backup path,
 * passing the pager so the chooser can reload the visible tab.
 */
package com.tools.assistant;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;

final class BackupPathClickListener implements View.OnClickListener {
    final BackupFragment owner;
	private final ViewPager pager;
	BackupPathClickListener(final BackupFragment owner, final ViewPager viewPager) {
    	this.owner = owner;
    	this.pager = viewPager;
    }
	@Override
	public final void onClick(View view) {
		new BackupDirectoryChooser(this, owner.getActivity(), new File(owner.backupPath), pager);		
	}
}
