/*
 * Shows the device status screen. onCreateView() inflates main_status, and onActivityCreated()
 * builds a SystemMonitorPanel on that layout and calls setupViews(). onDestroy() unregisters the
 * panel's battery receiver from the activity when both exist. The other lifecycle overrides only
 * call their superclass.
 */
package com.tools.assistant;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarilor.SystemMonitorPanel;

import ikey.ayukyo.youhua.R;

/*设备状态管理的界面部分*/
public final class StatusFragment extends Fragment {	
	/*关键部分
	 * 主要就是在监控面板状态中进行创建视图，以及处理的事情
	 * */
	public SystemMonitorPanel statusManager;
	LinearLayout layout;//主布局
 
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Unregistering throws if the receiver is not registered, and any exception here is
		// swallowed so destruction carries on.
		try {
			// statusManager stays null if onActivityCreated() never ran.
			if ((this.statusManager != null)
					&& (this.statusManager.batteryReceiver != null)) {
				getActivity().unregisterReceiver(this.statusManager.batteryReceiver);
			}
		} catch (Exception localException) {
		}
	}

	/*载入后初始化其用户界面*/
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//主界面
		this.layout = ((LinearLayout) inflater.inflate(R.layout.main_status,
				container, false));
		//主界面的视图
		return layout;
	}

	/*在关联活动后呈现*/
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The panel is built from the layout inflated in onCreateView(), so onCreateView() must run first. onDestroy() reads
		// this field to find the receiver.
		this.statusManager = new SystemMonitorPanel(getActivity(), layout);
		
		this.statusManager.setupViews();
	}

	@Override
	public final void onStop() {
		super.onStop();		
	}
}
