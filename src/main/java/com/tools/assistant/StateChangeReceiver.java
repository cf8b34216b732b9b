/*
 * Turns state broadcasts into calls on PowerSaverFragment so the Bluetooth and Wi-Fi tiles follow
 * system changes. Airplane-mode changes are only logged.
 */
package com.tools.assistant;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class StateChangeReceiver extends BroadcastReceiver {
	final PowerSaverFragment fragment;

	StateChangeReceiver(final PowerSaverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		System.out.println(action);

		if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			final int state = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE, -1);
			// BluetoothAdapter states run from 10 to 13 (off, turning on, on, turning off), so
			// modulo 10 gives 0 to 3 and only 0 and 2 change the tile. A missing extra gives -1,
			// which is also ignored.
			fragment.setBluetoothState(state % 10);
		} else if (action.equals("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED")) {
			final int state = intent
					.getIntExtra(
							"android.bluetooth.intent.BLUETOOTH_STATE",
							-1);
			// The older broadcast's value is passed on without the modulo.
			fragment.setBluetoothState(state);
		} else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					-1);
			// A missing extra arrives as -1, which matches no Wi-Fi state and leaves the tile
			// unchanged.
			fragment.setWifiState(state);
		} else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
			System.out.println(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		}
	}
}
