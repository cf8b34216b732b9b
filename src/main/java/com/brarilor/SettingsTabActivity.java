/*
 * Shows SettingsActivity as the single tab of a TabHost, with an empty tag and indicator, so the
 * settings list sits in a layout that also has an ad area; onResume fills that area each time the
 * screen comes back.
 */
package com.brarilor;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

public class SettingsTabActivity extends TabActivity {
	LinearLayout contentLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main);
		
		TabHost tabHost = getTabHost();
		TabSpec settingsSpec = tabHost.newTabSpec("");
		settingsSpec.setIndicator("");
		settingsSpec.setContent(new Intent(this, SettingsActivity.class));
		tabHost.addTab(settingsSpec);
		contentLayout = (LinearLayout) findViewById(R.id.adLinearLayout);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// contentLayout is found in onCreate, which always runs before the first onResume.
		SystemUtils.showAd(this, contentLayout);
		super.onResume();
	}
	
}
