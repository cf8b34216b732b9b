/*
 * Main screen. It chooses a layout by whether R.id.activity_main exists. In dual pane it places a
 * ToolsListFragment and loads the ad at once. In single pane it builds status, process and tools
 * pages in a swipeable pager and opens the page named by the "tableIndex" extra or the saved
 * "defaultTab", while TabsLoadTask fills the pages. The static isDualPane flag then decides what
 * finish, onDestroy, onKeyDown and onResume do.
 */
package com.brarilor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import app.verify.PackageVerifier;
import cn.launcher.Starter;

import com.brarilor.tools.CustomViewPager;
import com.brarilor.tools.PagerSlidingTabStrip;
import com.brarilor.tools.SystemUtils;
import com.brarilor.tools.TabPagerAdapter;
import com.tools.assistant.FileManagerFragment;
import com.tools.assistant.ToolsListFragment;

import ikey.ayukyo.youhua.R;

public class Tabs extends FragmentActivity {

	private LinearLayout adLayout;

	/**
	 * Set only in dual pane, from the orientation at creation; in single pane it keeps whatever
	 * value it last had.
	 */
	public static boolean isPortrait;

	/**
	 * Static, so other classes in the package can read it; each onCreate sets it again.
	 */
	static boolean isDualPane;

	/**
	 * 加载广告
	 */
	public final void loadAd() {
		// One package name skips ads entirely; adLayout then stays null, and onResume checks for
		// that.
		if (!getPackageName().equals("com.androidassistant.paid")) {
			adLayout = (LinearLayout) findViewById(R.id.adLinearLayout);
			SystemUtils.showAd(this, adLayout);
		}
	}

	/**
	 * TabsLoadTask calls this on the UI thread once every tab is built. The single pane loads its
	 * ad only here, which also sets adLayout for onResume.
	 */
	final void finishLoading() {
		loadAd();
	}

	/**
	 * tab标签显示的状态
	 */
	LinearLayout statusLayout;

	/**
	 * tab标签显示的进程
	 */
	LinearLayout processLayout;

	/**
	 * tab标签显示的工具
	 */
	LinearLayout toolsLayout;

	ToolsTab toolsTab;
	ProcessListView processList;
	SystemMonitorPanel monitorPanel;

	LayoutInflater inflater;

	// 可切换的标签
	PagerSlidingTabStrip tabStrip;

	// 左右滑动的ViewPager
	public CustomViewPager pager;

	TabPagerAdapter pagerAdapter;

	int tabIndex;

	SharedPreferences preferences;
	
	ToolsListFragment fragment;
	
	/**
	 * Sizes are converted with the current display metrics and cast to int, so fractions are
	 * dropped. At density 1.5, 10dp of padding becomes 15px and the 2.5dp indicator becomes 3.75,
	 * stored as 3px.
	 */
	@SuppressLint("NewApi")
	public static void styleTabStrip(PagerSlidingTabStrip tabs, Resources res) {

		DisplayMetrics dm = res.getDisplayMetrics();

		tabs.expandTabs();
		tabs.hideDividers();
		tabs.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, dm));
		tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));

		tabs.setIndicatorColor(Color.parseColor("#33b5e5"));
		tabs.setTextColor(Color.parseColor("#bebebe"));
		tabs.clearTabBackground();
	}
	
	/**
	 * 状态页的按钮栏 (R.id.linear1)
	 */
	public static LinearLayout statusPanel;
	
	/**
	 * 进程页的按钮栏 (R.id.linear2)
	 */
	public static LinearLayout processPanel;

	@Override
	public void finish() {
		// Receivers exist only in single pane. Each unregister has its own try, so a failure in
		// one does not skip the other.
		if (!isDualPane) {
			try {
				if (toolsTab.stateReceiver != null) {
					unregisterReceiver(toolsTab.stateReceiver);
				}
			} catch (Exception e) {
				System.out.println("Exception StatusTab");
			}
			try {
				if (monitorPanel.batteryReceiver != null) {
					unregisterReceiver(monitorPanel.batteryReceiver);
				}
			} catch (Exception e) {
				System.out.println("Exception toolsTab");
			}
		}
		// System.exit(0) ends the whole process, and all static state such as isDualPane and
		// SettingsActivity.prefs goes with it.
		System.exit(0);
		super.finish();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Starter.start(this);
		SystemUtils.applyLanguage(this);
		// From 4.0 on, the title bar is dropped only on devices with a hardware menu key. Below
		// 4.0 it is dropped only on 2.3.x and earlier, so 3.x keeps its title bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		} else {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		}

		// Window features must be requested before setContentView, so both requests come first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.tabs);
		PackageVerifier.verifyPackageName(this);
		statusPanel = (LinearLayout) findViewById(R.id.linear1);
		processPanel = (LinearLayout) findViewById(R.id.linear2);
		preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// The layout file chosen for the device decides the mode: only the dual-pane layout has
		// this view.
		isDualPane = (findViewById(R.id.activity_main) != null);
		if (isDualPane) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				isPortrait = true;
			} else {
				isPortrait = false;
			}

			fragment = new ToolsListFragment();
			getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.linearLayout1, fragment)
			.commit();
			loadAd();
		} else {
			pager = (CustomViewPager) findViewById(R.id.pager);
			tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
			inflater = LayoutInflater.from(this);
			statusLayout = (LinearLayout) inflater.inflate(R.layout.main_status, null);
			processLayout = new LinearLayout(this);
			toolsLayout = new LinearLayout(this);
			toolsLayout.setOrientation(LinearLayout.VERTICAL);
			processLayout.setOrientation(LinearLayout.VERTICAL);
			processLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT));
			// tab标签的名字
			pagerAdapter = new TabPagerAdapter(
					new CharSequence[] { 
							getString(R.string.title_status),
							getString(R.string.title_process),
							getString(R.string.title_tools) 
					}, 
					new View[] { 
							statusLayout, 
							processLayout, 
							toolsLayout 
					});
			pager.setAdapter(pagerAdapter);
			tabStrip.setViewPager(pager);
			tabStrip.setOnPageChangeListener(new TabsPageListener(this));
			// -1 means the intent carries no extra; the default tab saved in settings is then
			// used, or page 0 if none is saved.
			tabIndex = getIntent().getIntExtra("tableIndex", -1);
			if (tabIndex == -1) {
				tabIndex = preferences.getInt("defaultTab", 0); // 获取默认标签设置
			}
			pager.setCurrentItem(tabIndex); // 设置默认标签
			styleTabStrip(tabStrip, getResources());
			// The pages are filled by TabsLoadTask, which gets this activity; in single pane the
			// ad is not loaded here.
			new TabsLoadTask(this).execute("");
		}
		// Runs in both modes, so the ongoing notification matches the saved setting each time the
		// main screen is created.
		SettingsActivity.updateNotification(this);
	}

	/**
	 * Items use ids 2, 3 and 5, which onOptionsItemSelected matches. Above API 10 they go into the
	 * action bar when there is room; below that they stay in the plain options menu.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 菜单
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			// 设置
			menu.add(
					0, 
					2, 
					0,
					R.string.menu_settins)
			.setIcon(android.R.drawable.ic_menu_preferences)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			// 帮助
			menu.add(
					0, 
					3,
					0,
					R.string.menu_help)
			.setIcon(android.R.drawable.ic_menu_info_details)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

			// The remove-ads item is added only when SystemUtils.isPaidVersionInstalled returns
			// true.
			if (SystemUtils.isPaidVersionInstalled(this)) {
				menu.add(
						0, 
						5, 
						0, 
						R.string.removeads)
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		} else {
			menu.add(
					0, 
					2, 
					0, 
					R.string.menu_settins)
			.setIcon(android.R.drawable.ic_menu_preferences);

			menu.add(
					0, 
					3, 
					0, 
					R.string.menu_help).
						setIcon(android.R.drawable.ic_menu_info_details);
			if (SystemUtils.isPaidVersionInstalled(this)) {
				menu.add(
						0, 
						5, 
						0, 
						R.string.removeads)
					.setIcon(
							android.R.drawable.ic_menu_close_clear_cancel);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		// adView is a static field of SystemUtils, so it is destroyed here in either mode.
		if (SystemUtils.adView != null) {
			SystemUtils.adView.destroy();
		}

		if (!isDualPane) {
			try {
				if (toolsTab.stateReceiver != null) {
					unregisterReceiver(toolsTab.stateReceiver);
				}
			} catch (Exception e) {
			} // 注销状态标签的广播接收器

			try {
				if (monitorPanel.batteryReceiver != null) {
					unregisterReceiver(monitorPanel.batteryReceiver);
				}
			} catch (Exception e) {
			} // 注销工具标签的广播接收器
			// A progress dialog still showing when the activity is destroyed is dismissed before
			// super.onDestroy.
			if (monitorPanel != null) {
				if (monitorPanel.progressDialog != null) {
					if (monitorPanel.progressDialog.isShowing()) {
						monitorPanel.progressDialog.dismiss(); // 隐藏进度对话框
					}
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isDualPane) {
			// Only in dual pane with list entry 5 selected does Back go to the file manager
			// fragment, and that fragment's return value decides whether the key is consumed.
			// Every other key or state falls through to the default handling.
			if (ToolsListFragment.selectedTab == 5) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return ((FileManagerFragment)fragment
							.tabFragments[5])
							.onBackKey(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2: {
			startActivity(new Intent(this, SettingsTabActivity.class));
			break;
		}

		case 3: {
			try {
				// The help text gets the version as, for example, "1.2 build 12". getPackageInfo
				// can throw, and the catch below drops any failure, so no dialog appears in that
				// case.
				PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
				AlertDialog.Builder use = new AlertDialog.Builder(Tabs.this)
					.setTitle(R.string.menu_help)
					.setMessage(String.format(getString(R.string.help), pi.versionName + " build " + pi.versionCode))
					.setNegativeButton(android.R.string.ok, new TabsNoopListener(this));
				// The remove-ads button in the help dialog follows the same paid-build check as
				// the menu item.
				if (SystemUtils.isPaidVersionInstalled(this)) {
					use.setPositiveButton(R.string.removeads, new RemoveAdsListener(this));
				}
				use.show();
			} catch (Exception e) {
			}
			break;
		}
		case 4: {
			new AlertDialog.Builder(Tabs.this)
				.setTitle(R.string.write_reviews_title)
				.setMessage(R.string.write_reviews)
				.setNegativeButton(android.R.string.cancel, new TabsNoopDialogListener(this))
				.setPositiveButton(android.R.string.ok, new ReviewOkListener(this))
			.show();
		}
		// 没有break，继续执行下一个case
		case 5: {
			SystemUtils.openPaidAppPage(this);
			break;
		}
		}

		// super's result is returned for every id, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		if (!isDualPane) {
			// Page 1 is the process list; it is refreshed with false each time the activity
			// resumes while that page is shown.
			if (pager.getCurrentItem() == 1) {
				if (processList != null) {
					processList.refresh(false);
				}
			}
			if (pager.getCurrentItem() == 3) {
				pager.setCurrentItem(2);
			}
			// adLayout is set only once loadAd has run, so before that no ad is shown on resume.
			if (adLayout != null) {
				SystemUtils.showAd(this, adLayout);
			}
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
