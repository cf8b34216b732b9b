/*
 * Shows installed non-system apps in a grid for uninstalling. Lifecycle order matters:
 * onCreateView inflates the root, onStart finds the views, builds the adapter and wires the
 * buttons, and onResume then starts a rescan. The scan runs on UninstallLoadThread, fills apps and
 * signals refreshHandler, which sorts and reveals the grid. Selections live in each AppInfoItem's
 * checked flag.
 */
package com.tools.assistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卸载程序界面的 Fragment 子类
 */
public final class UninstallFragment extends Fragment {
	/** 布局管理器的根视图 */
	public LinearLayout rootView;

	/** 包管理器 */
	PackageManager packageManager;
	/** 布局加载器 */
	LayoutInflater inflater;
	/** 程序列表的适配器 */
	UninstallAppAdapter adapter;
	/** 程序首选项 */
	SharedPreferences prefs;
	/** 用于展示程序列表的网格视图 */
	GridView gridView;
	/** 进度条 */
	LinearLayout progressBar;
	/** 图标的尺寸 */
	int itemSize;

	/** 要显示的程序列表 */
	public List apps = new ArrayList();

	/**
	 * 值为 0 表示从子线程发来的刷新消息
	 */
	Handler refreshHandler = new RefreshHandler(this);

	@Override
	public final void onResume() {
		super.onResume();
		reloadApps();
	}

	/**
	 * 载入安装的程序(不包含系统程序)
	 */
	public final void loadInstalledApps() {
		// Only packages whose APK path does not start with /system are kept; any exception ends
		// the scan, keeping the apps added so far.
		try {
			List<PackageInfo> infos = packageManager.getInstalledPackages(0);
			apps.clear();
			for (PackageInfo pi : infos) {
				if (!pi.applicationInfo.sourceDir.startsWith("/system")) {
					AppInfoItem ai = new AppInfoItem(this, pi);
					apps.add(ai);
				}
			}
		} catch (Exception e) {}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.uninstall_main, container, false);
		this.inflater = inflater;
		return rootView;
	}

	/**
	 * 重新扫描程序列表
	 */
	public final void reloadApps() {
		// gridView and progressBar are set in onStart, which runs before onResume, so this needs
		// onStart to have run first.
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		new UninstallLoadThread(this).start();
	}

	@SuppressLint("NewApi")
	@Override
	public final void onStart() {
		super.onStart();
		// rootView must already be set by onCreateView(...), since the views below are looked up in it.
		packageManager = getActivity().getPackageManager();
		prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		adapter = new UninstallAppAdapter(this, getActivity());
		gridView = (GridView) rootView.findViewById(R.id.listView1);
		progressBar = (LinearLayout) rootView.findViewById(R.id.progressBar);
		gridView.setAdapter(adapter);
		int cols;
		// The column count comes from screen width in dp, using integer steps. With the main
		// activity's view present, 800 dp gives 800*2/3 = 533, then 533/320 = 1 column; otherwise
		// 800/350 = 2 columns.
		if (getActivity().findViewById(R.id.activity_main) != null) {
			cols = MediaUtils.getScreenWidthDp(getActivity()) * 2 / 3 / 320;
		} else {
			cols = MediaUtils.getScreenWidthDp(getActivity()) / 350;
		}
		// A narrow screen such as 300 dp gives 300/350 = 0, so at least one column is forced.
		if (cols <= 0) {
			cols = 1;
		}
		gridView.setNumColumns(cols);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));

		((Button) rootView.findViewById(R.id.button1)).setOnClickListener(new SortButtonClickListener(this));
		((Button) rootView.findViewById(R.id.button2)).setOnClickListener(new UninstallSelectedListener(this));
		((Button) rootView.findViewById(R.id.button3)).setOnClickListener(new UninstallRefreshClickListener(this));

		// itemSize scales the icons in AppInfoItem.createView, which runs only once the load
		// started from onResume has filled the adapter.
		itemSize = getActivity().getResources().getDimensionPixelSize(R.dimen.size_48);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
