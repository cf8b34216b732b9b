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
	public final void a(Activity activity) {
		super.a(activity);
	}

	@Override
	public final void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public final void c() {
		super.c();
	}

	@Override
	public final void E() {
		super.E();
	}

	@Override
	public final void F() {
		super.F();
	}

	@Override
	public final void G() {
		super.G();

		// The battery receiver is unregistered only if the panel and its receiver exist.
		// unregisterReceiver throws if the receiver is not registered, and any exception here is
		// ignored.
		try {
			if ((this.statusManager != null)
					&& (this.statusManager.batteryReceiver != null)) {
				m().unregisterReceiver(this.statusManager.batteryReceiver);
			}
		} catch (Exception localException) {
		}
	}

	/*载入后初始化其用户界面*/
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		//主界面
		this.layout = ((LinearLayout) inflater.inflate(R.layout.main_status,
				container, false));
		//主界面的视图
		return layout;
	}

	/*在关联活动后呈现*/
	@Override
	public final void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
		// The panel is built from the layout inflated in a(), so a() must run first. G() reads
		// this field to find the receiver.
		this.statusManager = new SystemMonitorPanel(m(), layout);
		
		this.statusManager.setupViews();
	}

	@Override
	public final void d() {
		super.d();		
	}
}
