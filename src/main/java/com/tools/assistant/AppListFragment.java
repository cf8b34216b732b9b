package com.tools.assistant;

import android.content.res.Resources;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import ikey.ayukyo.youhua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission viewer: user apps that hold any of the permissions below, each with a highlighted
 * description of what it may do. A tap offers uninstall, launch and details.
 */
public final class AppListFragment extends Fragment {
	/** Root view; ToolsActivity looks up adLinearLayout in it. */
	public LinearLayout rootView;

	PackageManager packageManager;
	Resources resources;
	LayoutInflater inflater;
	int iconSize;

	/**
	 * In the order AppInfo reads them: 0-2 SMS send/read/write, 3 and 9 phone calls, 4-5 contacts
	 * read/write, 6-7 location, 8 phone state.
	 */
	String[] permissions = {
			"android.permission.SEND_SMS",
			"android.permission.READ_SMS",
			"android.permission.WRITE_SMS",
			"android.permission.CALL_PHONE",
			"android.permission.READ_CONTACTS",
			"android.permission.WRITE_CONTACTS",
			"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.READ_PHONE_STATE",
			"android.permission.CALL_PRIVILEGED" };

	AppListAdapter adapter;
	/** Filled by LoadAppsThread, handed to the adapter by LoadHandler. */
	List appList = new ArrayList();
	Handler handler = new LoadHandler(this);
	View contentView;
	View loadingView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.applist_main, container, false);
		this.inflater = inflater;
		packageManager = getActivity().getPackageManager();
		resources = getResources();
		iconSize = resources.getDimensionPixelSize(R.dimen.size_48);
		loadingView = rootView.findViewById(R.id.progressBar);
		ListView listView = (ListView) rootView.findViewById(R.id.listView1);
		contentView = listView;
		adapter = new AppListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));
		return rootView;
	}

	/**
	 * Reloads on every start, so an app uninstalled from the list is gone on return.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		new LoadAppsThread(this).start();
	}
}
