package com.tools.assistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarilor.ProcessListView;
import com.brarilor.tools.PackageUtils;

import ikey.ayukyo.youhua.R;

/**
 * The process tab of the tools list: a ProcessListView in a full-size wrapper.
 * 
 */
public final class ProcessListFragment extends Fragment {
	LinearLayout layout;

	/*** 载入 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The wrapper is kept in a field because onActivityCreated(Bundle) hands it to ProcessListView, so onCreateView()
		// must run first.
		layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		View rootView = inflater.inflate(R.layout.appbackup_main, null);
		int scale = 1;
		// Weight 1 lets the inflated content fill the wrapper.
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, scale);
		layout.addView(rootView, vlp);

		return layout;

	}

	/* 在关联活动后呈现 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// PackageUtils gets the package manager before ProcessListView is built and initialised.
		PackageUtils.loadInstalledPackages(getActivity().getPackageManager());
		ProcessListView p = new ProcessListView(getActivity(), layout);

		p.initViews();
	}

}
