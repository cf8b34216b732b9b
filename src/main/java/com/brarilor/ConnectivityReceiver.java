/*
 * Updates the ToolsTab's Bluetooth, Wi-Fi and airplane-mode icons from system broadcasts, choosing
 * the update by exact action string. Any other action is ignored.
 */
package com.brarilor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.brarilor.tools.SystemUtils;

final class ConnectivityReceiver extends BroadcastReceiver {
	final ToolsTab host;

	ConnectivityReceiver(ToolsTab host) {
		this.host = host;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
			// The state extra is reduced modulo 10 before use. A missing extra gives -1, and -1 %
			// 10 stays -1 in Java.
			host.updateBluetoothIcon(intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1) % 10);

		} else if (action.equals("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED")) {
			// The older Bluetooth action's state is passed on unchanged.
			host.updateBluetoothIcon(intent.getIntExtra("android.bluetooth.intent.BLUETOOTH_STATE", -1));

		} else if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			host.updateWifiIcon(intent.getIntExtra("wifi_state", -1));

		} else if (action.equals("android.intent.action.AIRPLANE_MODE")) {
			// Column 1 of itemTable row 7 is used when airplane mode is on, and column 2 when it
			// is off.
			Drawable icon = host.resources.getDrawable(SystemUtils.isAirplaneModeOn(host.activity) ? host.itemTable[7][1] : host.itemTable[7][2]);
			// Bounds must be set here because setCompoundDrawables draws with the drawable's own
			// bounds.
			icon.setBounds(0, 0, host.iconSize, host.iconSize);
			host.airplaneView.setCompoundDrawables(null, icon, null, null);
		}
	}
}
