/*
 * Receives battery broadcasts and writes the level, temperature and voltage into the monitor
 * panel's chart and text views. It then invalidates each view so it redraws; broadcasts with any
 * other action are ignored.
 */
package com.brarilor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import com.brarilor.tools.MediaUtils;
import ikey.ayukyo.youhua.R;

/**
 * When system battery is changed.
 * Update the text views and circle progress charts.
 */
final class BatteryStatusReceiver extends BroadcastReceiver {

	/**
	 * The system monitor panel.
	 */
	final SystemMonitorPanel host;
	
	
	
	/**
	 * The constructor.
	 */
	BatteryStatusReceiver(final SystemMonitorPanel host) {
		this.host = host;
	}
	
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// Scales an oversized level down by tens until it is at most 100, so 1000 becomes 100
			// and 555 becomes 55.
			while(level > 100)
				level /= 10;
			// The extra is in tenths of a degree Celsius, and integer division drops the fraction:
			// 365 gives 36, which is shown as 96.8 °F.
			final int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
			
			// The second range sweeps negatively in proportion to the level, so 50% gives -180 of
			// the full 360 degrees.
			host.batteryChart.setRanges(new int[][] { { 0, 360 }, { 0, - level * 360 / 100 } });
			host.batteryLevelText.setText(host.activity.getString(R.string.status_battery_level)+ " "+ level+ "%");
			host.batteryTempText.setText(host.activity.getString(R.string.status_battery_tem)+ " "+ temp+ 
					"\u00b0C/"+ MediaUtils.decimalFormat.format((float)temp * (9 / 5F) + 32)+	"\u00b0F");
			host.batteryVoltageText.setText(host.activity.getString(R.string.status_battery_vol)+ 
					" "+ intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -10)+ " mV");

			host.batteryChart.invalidate();
			host.batteryLevelText.invalidate();
			host.batteryTempText.invalidate();
			host.batteryVoltageText.invalidate();

		}
	}
}
