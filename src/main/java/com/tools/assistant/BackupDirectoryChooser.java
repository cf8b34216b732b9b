/*
 * Handles the folder picked in the backup-path chooser. It saves the folder under the "backupto"
 * key in the package-named preferences, then updates the owning fragment's path field and label.
 * Last, it reloads the tab the pager is showing.
 */
package com.tools.assistant;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.tools.filemanager.ChooseDirectory;

import ikey.ayukyo.youhua.R;

import java.io.File;

final class BackupDirectoryChooser extends ChooseDirectory {
    final BackupPathClickListener parent;
	private final ViewPager pager;
	BackupDirectoryChooser(final BackupPathClickListener parent, Activity activity, File mInitialPath, final ViewPager pager) {
    	super(activity, mInitialPath, R.string.backup_backupto);
    	this.parent = parent;
    	this.pager = pager;
    }
	@Override
	public final void onPathChosen(final String path) {
        // commit() writes synchronously, so BackupFragment.onStart reads the new path on its next
        // run.
        parent.owner.getActivity().getSharedPreferences(parent.owner.getActivity().getPackageName(), 0).edit().putString("backupto", path).commit();
        parent.owner.backupPath = path;
        parent.owner.pathView.setText(parent.owner.backupPath);

        // Page 0 is the backup tab and page 1 the restore tab; any other page reloads nothing.
        switch(pager.getCurrentItem()) {
        	case 0:
           		parent.owner.backupTab.reload();
           		break;
           	case 1:
           		parent.owner.restoreTab.reload();
        }
	}
}
