package com.brarilor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Started at boot: takes the uptime at this moment as the system's part of the boot time and lets
 * BootCleanupThread measure the user apps' part, report it and stop this service.
 */
public class BootService extends Service {

	/**
	 * Returns the first field of /proc/uptime, the seconds since boot, e.g. "42.70". Any failure
	 * yields "0".
	 */
	public static String getUptime() {
		String retval = "0";
		try {
			FileReader fr = new FileReader("/proc/uptime");
			BufferedReader br = new BufferedReader(fr);
			retval = br.readLine().split("\\s+")[0];
			br.close();
			fr.close();
		} catch (Exception e) {

		}
		return retval;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new BootCleanupThread(this, this, (int) Float.parseFloat(getUptime())).start();
	}
}
