/*
 * Hosts two tabs in a ViewPager, the system cleaner grid and the file-clear panel, under a tab
 * strip. onCreateView must publish the static fullScanView, bottomBar and resources before calling
 * the controller's setupViews, which looks up its buttons in bottomBar. onStop deactivates the
 * controller, cancels a running scan and clears FileClearPanel.running.
 */
package com.tools.assistant;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarilor.Tabs;
import com.brarilor.tools.PagerSlidingTabStrip;
import com.brarilor.tools.PackageUtils;
import com.brarilor.tools.TabPagerAdapter;

import ikey.ayukyo.youhua.R;

public final class SystemCleanerFragment extends Fragment
{
	LayoutInflater inflater;
	public LinearLayout rootView;
	ViewPager pager;
	PagerSlidingTabStrip tabStrip;
	DisplayMetrics displayMetrics;
	SystemCleanerController controller;
	FileClearPanel fileClearTab;
	public static LinearLayout fullScanView;
	public static LinearLayout bottomBar;
	public static Resources resources;
	LinearLayout adContainer;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{		
		rootView = (LinearLayout)inflater.inflate(R.layout.systemcleaner_tabs, container, false);
		this.inflater = inflater;
		resources = getResources();
		
		// Loads the installed-package list up front, before the tabs are built.
		PackageUtils.loadInstalledPackages(this.getActivity().getPackageManager());
		
		adContainer = (LinearLayout)rootView.findViewById(R.id.adLinearLayout);
		fullScanView = (LinearLayout)rootView.findViewById(R.id.fullscan);
		bottomBar = (LinearLayout)rootView.findViewById(R.id.bottomBar);
		pager = (ViewPager)rootView.findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip)rootView.findViewById(R.id.tabs);
		pager.setEnabled(false);
		tabStrip.setEnabled(false);
		
		
		controller = new SystemCleanerController(this);
		fileClearTab = new FileClearPanel(this);
		
		CharSequence[] tabTitles = {getString(R.string.tools_clean), getString(R.string.title_fileclear)};
		View[] tabViews = new View[2];
		// The controller's inflater and mainView are set here because setupViews reads mainView at
		// once.
		controller.inflater = LayoutInflater.from(controller.activity);
		controller.mainView = (LinearLayout)controller.inflater.inflate(R.layout.systemclear_main, null);
		// This call also starts the initial scan, so the first tab begins work as soon as the view
		// is created.
		controller.setupViews();
		tabViews[0] = controller.mainView;
		tabViews[1] = fileClearTab.createView();
	
		TabPagerAdapter adapter = new TabPagerAdapter(tabTitles, tabViews);

		pager.setAdapter(adapter);
		tabStrip.setViewPager(pager);
		
		return rootView;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		displayMetrics = getResources().getDisplayMetrics();
		
		Tabs.styleTabStrip(this.tabStrip, getResources());
		// The page listener swaps fullScanView and bottomBar visibility, so those statics must
		// already be set, as onCreateView does.
		tabStrip.setOnPageChangeListener(new TabPageListener(this));
	}
	
	@Override
	public final void onStop()
	{
		super.onStop();
		controller.active = false;
		System.out.println(controller.scanTask != null && !controller.scanTask.isCancelled());
		// cancel(true) may interrupt the scan thread; the isCancelled check avoids cancelling
		// twice.
		if(controller.scanTask != null && !controller.scanTask.isCancelled())
			controller.scanTask.cancel(true);
		FileClearPanel.running = false;
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
}
