/*
 * Presents a vertical list of fourteen tool tabs and swaps the matching tool fragment into
 * R.id.linearLayout2 when one is chosen. onCreateView makes the bare ListView, onStart fills it
 * with icon and title items and picks the starting tab, and selectTab, reached from onStart and
 * from TabClickListener, creates each tool fragment on first use, commits it, toggles the two
 * shared panels in Tabs and records the choice. The chosen index lives in the static selectedTab,
 * so it carries over to later instances of this fragment.
 */
package com.tools.assistant;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import ikey.ayukyo.youhua.R;

import com.brarilor.Tabs;

import java.util.ArrayList;
import java.util.List;

public final class ToolsListFragment extends Fragment {
	ListView tabList;
	/**
	 * Starts at -1, meaning no tab chosen yet; once set, onStart no longer consults the intent or
	 * preferences.
	 */
	public static int selectedTab = -1;
	/**
	 * One slot per tab position, filled lazily by selectTab and rebuilt empty on every onStart.
	 */
	public Fragment[] tabFragments;
	IconTextAdapter tabAdapter;
	Resources resources;
	int tabIconSize;
	int tabTextSize;
	int tabPadding;
	int widthHint;
	int heightHint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.tabList = new ListView(this.getActivity());
		this.resources = this.getActivity().getResources();
		this.tabList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return this.tabList;
	}

	/**
	 * Cleared and refilled in onStart so repeated starts do not duplicate entries.
	 */
	List tabItems = new ArrayList();

	@Override
	public void onStart() {
		super.onStart();
		tabAdapter = new IconTextAdapter(this, getActivity());
		tabItems.clear();
		tabAdapter.clear();
		// The order of these items defines the tab positions 0 through 13 that the switch in
		// selectTab expects.
		tabItems.add(new IconTextItem(this, R.drawable.status, R.string.title_status));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_2, R.string.title_process));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_1, R.string.tools_savebattery));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_3, R.string.tools_cache));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_7, R.string.tools_clean));
		tabItems.add(new IconTextItem(this, R.drawable.filemanager_icon, R.string.tools_fileManager));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_6, R.string.tools_installer));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_5, R.string.tools_uninstall));
		tabItems.add(new IconTextItem(this, R.drawable.tools_boot, R.string.tools_startup));
		tabItems.add(new IconTextItem(this, R.drawable.tools_batteryuse, R.string.tools_batteryuse));
		tabItems.add(new IconTextItem(this, R.drawable.tools_systeminfo, R.string.tools_systeminfo));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_8, R.string.tools_app2sd));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_9, R.string.tools_appbackup));
		tabItems.add(new IconTextItem(this, R.drawable.shortcuts_image_9, R.string.tools_permission));
		tabAdapter.setItems(tabItems);
		tabList.setBackgroundColor(Color.parseColor("#1b1b1b"));
		tabList.setAdapter(tabAdapter);
		// Sized from the adapter after setItems so it has one slot per listed tab.
		tabFragments = new Fragment[tabAdapter.getCount()];
		tabList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (ToolsListFragment.selectedTab == -1) {
			// The starting tab comes from the launching intent's "tableIndex" extra, then from the
			// "defaultTab" preference in the package-named preferences file, and finally defaults
			// to 0.
			ToolsListFragment.selectedTab = this.getActivity().getIntent().getIntExtra("tableIndex", -1);
			if (ToolsListFragment.selectedTab == -1) {
				ToolsListFragment.selectedTab = this.getActivity().getSharedPreferences(this.getActivity().getPackageName(), 0)
						.getInt("defaultTab", 0);
			}
		}
		tabList.setOnItemClickListener(new TabClickListener(this));
		// Scrolls the list so the starting tab is in view before it is selected.
		tabList.setSelection(selectedTab);
		selectTab(selectedTab);
	}

	/**
	 * Because selectedTab is assigned only at the end, the comparison inside still sees the
	 * previously chosen tab.
	 */
	void selectTab(int index) {
		// update our fragment
		if (index == 22)
			index = 2;

		tabList.setItemChecked(index, true);
		// A missing fragment is created and handed to the getFragmentManager() chain with R.id.linearLayout2. A
		// cached one is handed over again only when index differs from selectedTab, so
		// re-selecting the current tab does nothing.
		if (this.tabFragments[index] == null) {
			// Panel visibility set in these cases is set again by the switch after the commit, so
			// the final state comes from that later switch.
			switch (index) {
				case 0:
					Tabs.processPanel.setVisibility(View.GONE);
					Tabs.statusPanel.setVisibility(View.VISIBLE);

					tabFragments[index] = new StatusFragment();
					break;
				case 1:
					Tabs.processPanel.setVisibility(View.VISIBLE);
					Tabs.statusPanel.setVisibility(View.GONE);

					tabFragments[index] = new ProcessListFragment();
					break;
				case 2:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);
					tabFragments[index = 2] = new PowerSaverFragment();
					break;
				case 3:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new CacheCleanerFragment();
					break;
				case 4:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new SystemCleanerFragment();
					break;
				case 5:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new FileManagerFragment();
					break;
				case 6:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new InstallerFragment();
					break;
				case 7:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new UninstallFragment();
					break;
				case 8:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new StartupManagerFragment();
					break;
				case 9:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new ProcessUsageFragment();
					break;
				case 10:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new SystemInfoFragment();
					break;
				case 11:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new App2SdFragment();
					break;
				case 12:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new BackupFragment();
					break;
				case 13:
					Tabs.statusPanel.setVisibility(View.GONE);
					Tabs.processPanel.setVisibility(View.GONE);

					tabFragments[index] = new AppListFragment();
					break;
				default:
					break;
			}

			getFragmentManager().beginTransaction().replace(R.id.linearLayout2, this.tabFragments[index]).commit();
		} else if (selectedTab != index) {
			getFragmentManager().beginTransaction().replace(R.id.linearLayout2, this.tabFragments[index]).commit();
		}

		// only the status and process tabs show their own panel
		switch (index) {
			case 0:
				Tabs.processPanel.setVisibility(View.GONE);
				Tabs.statusPanel.setVisibility(View.VISIBLE);
				break;
			case 1:
				Tabs.processPanel.setVisibility(View.VISIBLE);
				Tabs.statusPanel.setVisibility(View.GONE);
				break;
			default:
				Tabs.processPanel.setVisibility(View.GONE);
				Tabs.statusPanel.setVisibility(View.GONE);
				break;

		}

		// Stored statically so the next onStart or click knows the current tab.
		selectedTab = index;

	}
}
