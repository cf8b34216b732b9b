/*
 * Hosts one tool screen chosen by the index extra, 4 if absent. onCreate creates the fragment for
 * that index and adds it to the content view, onKeyDown lets the file manager screen handle Back,
 * and onResume finds adLinearLayout inside the chosen fragment's view and passes it to
 * SystemUtils.showAd. onCreate and onResume switch on the same values 2 to 13, so a new tool needs
 * a case in both.
 */
package com.brarilor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;

import com.brarilor.tools.SystemUtils;
import com.tools.assistant.App2SdFragment;
import com.tools.assistant.AppListFragment;
import com.tools.assistant.BackupFragment;
import com.tools.assistant.CacheCleanerFragment;
import com.tools.assistant.FileManagerFragment;
import com.tools.assistant.InstallerFragment;
import com.tools.assistant.PowerSaverFragment;
import com.tools.assistant.ProcessUsageFragment;
import com.tools.assistant.StartupManagerFragment;
import com.tools.assistant.SystemCleanerFragment;
import com.tools.assistant.SystemInfoFragment;
import com.tools.assistant.UninstallFragment;

import ikey.ayukyo.youhua.R;

public class ToolsActivity extends FragmentActivity {

	/**
	 * Read again by onKeyDown and onResume to decide how to treat the fragment.
	 */
	int index;
	/**
	 * onResume casts this by index, so the fragment type must match the case that created it.
	 */
	Fragment fragment;
	LinearLayout adContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getIntent().getIntExtra("index", 4);
		// Screens 4, 8, 11 and 12 run without a title bar; requestWindowFeature must be called
		// before content is added, so these requests come before the fragment transaction.
		if (index == 8 || index == 11 || index == 12 || index == 4) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		switch (index) {
		case 2:
			fragment = new PowerSaverFragment();
			break;
		case 3:
			fragment = new CacheCleanerFragment();
			break;
		case 4:
			fragment = new com.tools.assistant.SystemCleanerFragment();
			break;
		case 5:
			fragment = new com.tools.assistant.FileManagerFragment();
			break;
		case 6:
			// Index 6 also asks for the indeterminate progress feature, again before any content
			// exists.
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			fragment = new com.tools.assistant.InstallerFragment();
			break;
		case 7:
			fragment = new com.tools.assistant.UninstallFragment();
			break;
		case 8:
			fragment = new com.tools.assistant.StartupManagerFragment();
			break;
		case 9:
			fragment = new com.tools.assistant.ProcessUsageFragment();
			break;
		case 10:
			fragment = new com.tools.assistant.SystemInfoFragment();
			break;
		case 11:
			fragment = new com.tools.assistant.App2SdFragment();
			break;
		case 12:
			fragment = new com.tools.assistant.BackupFragment();
			break;
		case 13:
			fragment = new com.tools.assistant.AppListFragment();
			break;
		}
		// The fragment fills android.R.id.content, the activity's root content view, so no layout
		// of its own is set.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (index) {
		case 5:
			// On the file manager screen, Back goes to the fragment's onBackKey, whose result
			// decides whether the key is consumed; every other key returns true there and is
			// swallowed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return ((com.tools.assistant.FileManagerFragment) fragment)
						.onBackKey(keyCode, event);
			} else {
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Relies on the fragment's view having been created by the time onResume runs, since each
		// case reads it.
		switch (index) {
		case 2:
			adContainer = (LinearLayout) ((PowerSaverFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 3:
			adContainer = (LinearLayout) ((CacheCleanerFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 4:
			adContainer = (LinearLayout) ((SystemCleanerFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 5:
			adContainer = (LinearLayout) ((FileManagerFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 6:
			adContainer = (LinearLayout) ((InstallerFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 7:
			adContainer = (LinearLayout) ((UninstallFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 8:
			adContainer = (LinearLayout) ((StartupManagerFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 9:
			adContainer = (LinearLayout) ((ProcessUsageFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 10:
			// SystemInfoFragment exposes its view as root rather than rootView.
			adContainer = (LinearLayout) ((SystemInfoFragment) fragment).root
					.findViewById(R.id.adLinearLayout);
			break;
		case 11:
			adContainer = (LinearLayout) ((App2SdFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 12:
			adContainer = (LinearLayout) ((BackupFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		case 13:
			adContainer = (LinearLayout) ((AppListFragment) fragment).rootView
					.findViewById(R.id.adLinearLayout);
			break;
		}
		// An index outside 2 to 13 reaches showAd with adContainer still null.
		SystemUtils.showAd(this, adContainer);
		super.onResume();
	}

}
