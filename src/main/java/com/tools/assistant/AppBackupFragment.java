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
 * 备份应用部分
 * 
 */
public final class AppBackupFragment extends Fragment {
	LinearLayout layout;

	/*** 载入 */
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		// The wrapper is kept in a field because c(Bundle) hands it to ProcessListView, so a()
		// must run first.
		layout = new LinearLayout(m());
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
	public final void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		// PackageUtils gets the package manager before ProcessListView is built and initialised.
		PackageUtils.init(m().getPackageManager());
		ProcessListView p = new ProcessListView(m(), layout);

		p.initViews();
	}

}
