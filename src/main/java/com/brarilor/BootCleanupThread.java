/*
 * Measures startup after boot. It collects the process names of non-system apps that receive
 * BOOT_COMPLETED. It then polls the running processes until all of them have appeared or a minute
 * has passed. Finally it reports BootService's uptime minus threshold to
 * StartupManagerFragment.notifyBootTime and stops BootService.
 */
package com.brarilor;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.tools.assistant.StartupManagerFragment;

import java.util.ArrayList;
import java.util.List;

final class BootCleanupThread extends Thread {

	final BootService service;

	private final Context context;

	private final int threshold;

	BootCleanupThread(BootService service, Context context, int threshold) {
		this.service = service;
		this.context = context;
		this.threshold = threshold;
	}

	@Override
	public final void run() {

		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);

		List<String> bootPackages = new ArrayList<String>();

		for (ResolveInfo info : receivers) {
			// Entries are keyed by process name, because running processes are matched by name
			// below; a name shared by several receivers is added only once.
			String packageName = info.activityInfo.processName;
			if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if (!bootPackages.contains(packageName)) {
					bootPackages.add(packageName);
				}
			}
		}

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		long time = System.currentTimeMillis();

		System.out.println("boot -> start");

		try {

			// Wait until every non-system boot receiver process is running, or one minute has passed
			do {
				List<RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

				for (RunningAppProcessInfo processInfo : processInfos) {
					if (bootPackages.contains(processInfo.processName)) {
						bootPackages.remove(processInfo.processName);
					}
				}

				// Either condition ends the wait. With no non-system boot receivers, the list
				// starts empty and the loop exits on its first pass.
				if (bootPackages.size() == 0 || System.currentTimeMillis() - time > 1000 * 60) {
					break;
				}

				Thread.sleep(10);

				processInfos.clear();
			} while (true);

		} catch (Exception e) {
			System.out.println("Exception: " + e.getMessage());
		}
		System.out.println("boot -> stop");

		// The uptime string is parsed as a float and truncated toward zero before the subtraction;
		// for example, "42.9" with threshold 10 gives 32. A parse failure here is outside the try.
		int result = (int) Float.parseFloat(BootService.getUptime()) - threshold;

		StartupManagerFragment.notifyBootTime(context, result, threshold);

		service.stopService(new Intent(context, BootService.class));
	}
}
