/*
 * Hosts the backup and restore tabs in a ViewPager with a tab strip, plus a label that shows the
 * backup folder and can be tapped. Everything is built in onStart from the layout inflated in
 * onCreateView, so onCreateView must have run first. BackupPathClickListener,
 * BackupDirectoryChooser and BackupPageListener read and write the package-visible fields here
 * directly: backupPath, pathView, tabButtons and both tabs.
 */
package com.tools.assistant;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.Tabs;
import com.brarilor.tools.PagerSlidingTabStrip;
import com.brarilor.tools.TabPagerAdapter;
import com.tools.backup.BackupPanel;
import com.tools.backup.BackupTab;

import ikey.ayukyo.youhua.R;

public final class BackupFragment extends Fragment {
	/**
	 * Static, so the last selected page outlives a recreated fragment and is restored by
	 * setCurrentItem at the end of onStart.
	 */
	static int selectedTab = 0;
	Button[] tabButtons;
	public SharedPreferences prefs;
	public LinearLayout rootView;


	BackupPanel restoreTab;
	BackupTab backupTab;
	
    TextView pathView;
    public String backupPath;
	public BackupFragment() {
		
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout)inflater.inflate(R.layout.appbackupandrestore_main, container, false);
		return rootView;
	}
	@Override
	public final void onStart() {
		super.onStart();
		Activity activity = getActivity();

		
		prefs = activity.getPreferences(0);
		
		// Three buttons shared by both tabs; the page listener hands them to whichever tab is
		// selected.
		tabButtons = new Button[3];
        tabButtons[0] = (Button)rootView.findViewById(R.id.button1);
        tabButtons[1] = (Button)rootView.findViewById(R.id.button2);
        tabButtons[2] = (Button)rootView.findViewById(R.id.button3);
        
		backupTab = new BackupTab(this);
		restoreTab = new BackupPanel(this);
		
        ViewPager mViewPager = (ViewPager)rootView.findViewById(R.id.pager);
        
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip)rootView.findViewById(R.id.indicator);
        
        pathView = (TextView)rootView.findViewById(R.id.textView);
        
        // Read from the same package-named preferences that BackupDirectoryChooser writes, with a
        // default SD card folder when nothing is saved.
        backupPath = activity.getSharedPreferences(activity.getPackageName(), 0).getString("backupto", "/sdcard/AndroidAssistant_appbackup/");
        
        pathView.setText(backupPath);
        
        pathView.setOnClickListener(new BackupPathClickListener(this, mViewPager));
        
		// The page order here (backup, then restore) must match the 0 and 1 cases in
		// BackupPageListener and BackupDirectoryChooser.
		mViewPager.setAdapter(new TabPagerAdapter(
				new CharSequence[]{getString(R.string.appbackup_backup),getString(R.string.appbackup_restore)},
				new View[]{backupTab.createView(tabButtons), restoreTab.createView()}));
        tabs.setViewPager(mViewPager);
        
        // Keeps selectedTab and the shared buttons in step with the page the user picks.
        tabs.setOnPageChangeListener(new BackupPageListener(this));
        mViewPager.setCurrentItem(selectedTab);
        Tabs.styleTabStrip(tabs, getResources());
	}

}
