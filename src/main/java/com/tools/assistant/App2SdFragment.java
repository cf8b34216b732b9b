package com.tools.assistant;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.Tabs;
import com.brarilor.tools.PagerSlidingTabStrip;
import com.brarilor.tools.TabPagerAdapter;

import ikey.ayukyo.youhua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Move apps to the SD card: the user apps in three tabs by where they are installed. A tap offers
 * the details screen, where the app is moved, and launch and uninstall.
 */
public final class App2SdFragment extends Fragment {
	/** Root view; ToolsActivity looks up adLinearLayout in it. */
	public LinearLayout rootView;

	PackageManager packageManager;
	Resources resources;
	LayoutInflater inflater;
	int iconSize;

	/**
	 * The progress views of the three pages (movable, SD card, phone), which AppToSdHandler shows
	 * while AppToSdLoader runs and hides when it is done.
	 */
	View appProgress, sdProgress, dataProgress;

	/** Apps in phone memory that may move to the SD card. */
	List appItems = new ArrayList();
	/** Apps on the SD card. */
	List sdItems = new ArrayList();
	/** Apps that must stay in phone memory. */
	List dataItems = new ArrayList();

	App2SdAdapter appListAdapter, sdListAdapter, dataListAdapter;
	TextView appEmptyTip, sdEmptyTip, dataEmptyTip;
	View appList, sdList, dataList;

	Handler handler = new AppToSdHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.app2sd_main, container, false);
		this.inflater = inflater;
		packageManager = getActivity().getPackageManager();
		resources = getResources();
		iconSize = resources.getDimensionPixelSize(R.dimen.size_48);

		// Each page is a progress view, an empty tip and a grid.
		View appPage = inflater.inflate(R.layout.appbackup_main, null);
		View sdPage = inflater.inflate(R.layout.appbackup_main, null);
		View dataPage = inflater.inflate(R.layout.appbackup_main, null);
		appProgress = appPage.findViewById(R.id.progressBar);
		sdProgress = sdPage.findViewById(R.id.progressBar);
		dataProgress = dataPage.findViewById(R.id.progressBar);
		appEmptyTip = (TextView) appPage.findViewById(R.id.noapps);
		sdEmptyTip = (TextView) sdPage.findViewById(R.id.noapps);
		dataEmptyTip = (TextView) dataPage.findViewById(R.id.noapps);
		appList = appPage.findViewById(R.id.gridView);
		sdList = sdPage.findViewById(R.id.gridView);
		dataList = dataPage.findViewById(R.id.gridView);

		appListAdapter = new App2SdAdapter(this, getActivity());
		sdListAdapter = new App2SdAdapter(this, getActivity());
		dataListAdapter = new App2SdAdapter(this, getActivity());
		((GridView) appList).setAdapter(appListAdapter);
		((GridView) sdList).setAdapter(sdListAdapter);
		((GridView) dataList).setAdapter(dataListAdapter);
		AppToSdItemClickListener listener = new AppToSdItemClickListener(this);
		((GridView) appList).setOnItemClickListener(listener);
		((GridView) sdList).setOnItemClickListener(listener);
		((GridView) dataList).setOnItemClickListener(listener);

		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(new TabPagerAdapter(
				new CharSequence[] { getString(R.string.app2sd_table1),
						getString(R.string.app2sd_table2), getString(R.string.app2sd_table3) },
				new View[] { appPage, sdPage, dataPage }));
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.indicator);
		tabs.setViewPager(pager);
		Tabs.styleTabStrip(tabs, resources);
		return rootView;
	}

	/**
	 * Reloads on every start, so an app moved on the details screen shows in its new tab on return.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		new AppToSdLoader(this).start();
	}
}
