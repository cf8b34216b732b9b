/*
 * Shows a grid of power-related shortcuts and keeps the Bluetooth and Wi-Fi tiles in step with the
 * system while the fragment is started. onCreateView sizes the grid. onStart builds a fresh
 * ItemAdapter and registers StateChangeReceiver, and onStop unregisters it. The receiver calls
 * setBluetoothState and setWifiState, which set the checked flag of adapter items 0 and 1. Grid
 * taps go to ShortcutClickListener, whose positions match the rows of shortcuts.
 */
package com.tools.assistant;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import ikey.ayukyo.youhua.R;

import com.brarilor.tools.MediaUtils;

import java.lang.reflect.Method;

public final class PowerSaverFragment extends Fragment {
	public LinearLayout rootView;
	Resources resources;
	int itemSize, itemSpacing;
	GridView gridView;
	ItemAdapter adapter;

	/**
	 * One row per grid tile in position order: the on-state drawable, the off-state drawable and
	 * the label string. The last four rows repeat one drawable because those tiles open a screen
	 * or dialog instead of toggling.
	 */
	int[][] shortcuts = {
			{ R.drawable.shortcuts_bluetooth_on,
					R.drawable.shortcuts_bluetooth_off,
					R.string.systeminfo_bluetooth },

			{ R.drawable.shortcuts_wifi_on, R.drawable.shortcuts_wifi_off,
					R.string.systeminfo_wifi },

			{ R.drawable.shortcuts_mobilenetworks_on,
					R.drawable.shortcuts_mobilenetworks_off,
					R.string.powersaving_mobile },

			{ R.drawable.shortcuts_sync_on, R.drawable.shortcuts_sync_off,
					R.string.savebattery_autosync },

			{ R.drawable.shortcuts_gps_on, R.drawable.shortcuts_gps_off,
					R.string.systeminfo_gps },

			{ R.drawable.shortcuts_orientation_on,
					R.drawable.shortcuts_orientation_off,
					R.string.savebattery_orientation },

			{ R.drawable.shortcuts_hapticfeedback_on,
					R.drawable.shortcuts_hapticfeedback_off,
					R.string.savebattery_hapticfeedback },

			{ R.drawable.shortcuts_airplane_on,
					R.drawable.shortcuts_airplane_off,
					R.string.powersaver_airplane },

			{ R.drawable.shortcuts_screen, R.drawable.shortcuts_screen,
					R.string.powersaving_brightness },

			{ R.drawable.shortcuts_sleep, R.drawable.shortcuts_sleep,
					R.string.txt_outTime },

			{ R.drawable.shortcuts_volume, R.drawable.shortcuts_volume,
					R.string.txt_volume },
					
			{ R.drawable.shortcuts_ringer, R.drawable.shortcuts_ringer,
					R.string.txt_volumeMode }, };

	/**
	 * Reads the mobile data setting through the hidden getMobileDataEnabled method by reflection.
	 * If the lookup or call throws, it falls back to whether the active network is of mobile type,
	 * and with no active network it reports false.
	 */
	public final static boolean isMobileDataEnabled(final Context context) {
		boolean mobileDataEnabled = false; // Assume disabled
		try {
			final ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class cmClass = cm.getClass();
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			mobileDataEnabled = (Boolean) method.invoke(cm);
		} catch (Exception e) {
			System.out.println("ddddd");
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
			if (ni != null)
				mobileDataEnabled = ni.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return mobileDataEnabled;
	}

	@Override
	public final View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflator.inflate(R.layout.powersaver_main,
				container, false);
		gridView = (GridView) rootView.findViewById(R.id.list);
		resources = getResources();
		itemSize = resources.getDimensionPixelSize(R.dimen.size_40);
		itemSpacing = resources.getDimensionPixelSize(R.dimen.size_6);

		int cols = 1;

		if (getActivity().findViewById(R.id.activity_main) != null) {
			// Width is split into 100-unit columns, using two thirds of it when the activity holds
			// an activity_main view. A width of 600 gives 4 columns there and 6 otherwise. Integer
			// division gives 0 columns below 150 in the first case and below 100 in the second.
			cols = 2 * MediaUtils.getScreenWidthDp(getActivity()) / 3 / 100;
		} else {
			cols = MediaUtils.getScreenWidthDp(getActivity()) / 100;
		}

		gridView.setNumColumns(cols);
		gridView.setOnItemClickListener(new ShortcutClickListener(this));
		return rootView;
	}

	@Override
	public final void onStart() {
		super.onStart();
		// A new adapter is created and filled on every start and replaces the one from the
		// previous start.
		adapter = new ItemAdapter(this, getActivity());
		adapter.loadItems();
		gridView.setAdapter(adapter);

		final IntentFilter filter = new IntentFilter();
		// Both the older Bluetooth action string and the BluetoothAdapter action are registered,
		// and StateChangeReceiver reads a different extra for each.
		filter.addAction("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED");
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// Registered here and unregistered in onStop(), so these two calls must stay paired.
		getActivity().registerReceiver(stateReceiver, filter);
	}

	/**
	 * Created once with the fragment, so onStart registers and onStop unregisters the same
	 * instance.
	 */
	BroadcastReceiver stateReceiver = new StateChangeReceiver(
			this);

	// state is the Bluetooth state reduced modulo 10: 0 = off, 2 = on
	public final void setBluetoothState(int state) {
		switch (state) {
		case 0:
			((ToggleItem) adapter.getItem(0)).checked = false;
			break;

		case 2:
			((ToggleItem) adapter.getItem(0)).checked = true;
			break;

		default:
		}
		// Other values, such as transitional states, leave the flag as it was but still refresh
		// the grid.
		adapter.notifyDataSetChanged();
	}

	public final void setWifiState(int state) {
		// Only the fully disabled and fully enabled states change item 1. Enabling, disabling and
		// unknown states leave it unchanged.
		switch (state) {
		case WifiManager.WIFI_STATE_DISABLED:
			((ToggleItem) adapter.getItem(1)).checked = false;
			break;

		case WifiManager.WIFI_STATE_ENABLED:
			((ToggleItem) adapter.getItem(1)).checked = true;
			break;

		default:
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(stateReceiver);
	}
}
