/*
 * Acts on a tap in the power-saver grid, where position is the row of
 * PowerSaverFragment.shortcuts. Positions 0 to 7 toggle a system setting, and positions 8 to 11
 * open a screen or dialog. For positions 2 to 7, the matching ToggleItem's checked flag is set
 * here before the adapter refreshes. For Bluetooth and Wi-Fi the flag is left to
 * StateChangeReceiver when the system reports the new state.
 */
package com.tools.assistant;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AdapterView;

import com.brarilor.tools.RingerModeDialog;
import com.brarilor.tools.SystemUtils;
import com.brarilor.tools.TimeoutDialog;
import com.brarilor.tools.VolumeDialog;
import com.tools.powersaving.SaveBatteryScreenActivity;

import java.lang.reflect.Method;

final class ShortcutClickListener implements AdapterView.OnItemClickListener {
	final PowerSaverFragment fragment;

	ShortcutClickListener(final PowerSaverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions 12 and above have no case and do nothing.
		switch (position) {
		case 0:
			// 0 = off, 2 = on
			int state = SystemUtils.getBluetoothState(fragment.getActivity());
			// Other states, such as turning on or turning off, are ignored, so a tap during a
			// change has no effect.
			if (state == 0) {
				SystemUtils.setBluetoothEnabled(fragment.getActivity(), true);
			} else if (state == 2) {
				SystemUtils.setBluetoothEnabled(fragment.getActivity(), false);
			}
			break;

		case 1:
			int state2 = SystemUtils.getWifiState(fragment.getActivity());
			// Transitional Wi-Fi states are ignored the same way.
			if (state2 == WifiManager.WIFI_STATE_DISABLED) {
				SystemUtils.setWifiEnabled(fragment.getActivity(), true);
			} else if (state2 == WifiManager.WIFI_STATE_ENABLED) {
				SystemUtils.setWifiEnabled(fragment.getActivity(), false);
			}
			break;

		case 2:
				try {
					// The flag is set to the opposite of the current reading before the switch is
					// tried, so it shows the intended state even when the reflective call fails.
					final ConnectivityManager cm = (ConnectivityManager) fragment.getActivity()
							.getSystemService(Context.CONNECTIVITY_SERVICE);

					((ToggleItem) fragment.adapter.getItem(2)).checked = !PowerSaverFragment
							.isMobileDataEnabled(fragment.getActivity());

					// setMobileDataEnabled is a hidden ConnectivityManager method reached by
					// reflection. If the lookup or the call throws, the catch opens the phone
					// settings screen instead.
					if (PowerSaverFragment
							.isMobileDataEnabled(fragment.getActivity())) {
						Method method = cm.getClass()
								.getMethod("setMobileDataEnabled", boolean.class);
						method.invoke(cm, false);
					} else {
						Method method = cm.getClass()
								.getMethod("setMobileDataEnabled", boolean.class);
						method.invoke(cm, true);
					}
				} catch (Exception e) {
					// Starts the phone app's settings activity by explicit class name, and any
					// error starting it is dropped.
					try {
						Intent i = new Intent();
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setClassName("com.android.phone",
								"com.android.phone.Settings");
						fragment.startActivity(i);
					} catch (Exception eee) {
					}
				}
			fragment.adapter.notifyDataSetChanged();
			break;

		case 3:
			((ToggleItem) fragment.adapter.getItem(3)).checked = !SystemUtils
					.isMasterSyncEnabled(fragment.getActivity());
			// The flag was set from the reading taken before this toggle, so it shows the state
			// the toggle should produce.
			SystemUtils.toggleMasterSync(fragment.getActivity());
			fragment.adapter.notifyDataSetChanged();
			break;

		case 4:
			((ToggleItem) fragment.adapter.getItem(4)).checked = !SystemUtils
					.isGpsEnabled(fragment.getActivity());
			// The flag is inverted before the location settings screen opens, and the actual
			// change is made there by the user.
			SystemUtils.openLocationSettings(fragment.getActivity());
			fragment.adapter.notifyDataSetChanged();
			break;

		case 5:
			// Cases 5 to 7 write the inverted setting first and then read it back, so the flag
			// shows the state actually in effect.
			SystemUtils.setAutoRotate(fragment.getActivity(), !SystemUtils
					.isAutoRotateEnabled(fragment.getActivity()));
			((ToggleItem) fragment.adapter.getItem(5)).checked = SystemUtils
					.isAutoRotateEnabled(fragment.getActivity());
			fragment.adapter.notifyDataSetChanged();
			break;

		case 6:
			SystemUtils.setHapticFeedback(fragment.getActivity(), !SystemUtils
					.isHapticFeedbackEnabled(fragment.getActivity()));
			((ToggleItem) fragment.adapter.getItem(6)).checked = SystemUtils
					.isHapticFeedbackEnabled(fragment.getActivity());
			fragment.adapter.notifyDataSetChanged();
			break;

		case 7:
			SystemUtils.setAirplaneMode(fragment.getActivity(), !SystemUtils
					.isAirplaneModeOn(fragment.getActivity()));
			((ToggleItem) fragment.adapter.getItem(7)).checked = SystemUtils
					.isAirplaneModeOn(fragment.getActivity());
			fragment.adapter.notifyDataSetChanged();
			break;

		case 8:
			Intent intent = new Intent(fragment.getActivity(),
					SaveBatteryScreenActivity.class);
			fragment.startActivity(intent);
			break;

		case 9:
			// Cases 9 to 11 only construct the dialog with the activity, and no further call is
			// made on it here.
			new TimeoutDialog(fragment.getActivity());
			break;

		case 10:
			new VolumeDialog(fragment.getActivity());
			break;
			
		case 11:
			new RingerModeDialog(fragment.getActivity());
			break;
		}
	}
}
