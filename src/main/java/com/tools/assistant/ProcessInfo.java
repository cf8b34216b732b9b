/*
 * Holds one entry of the process list: a package's icon and label, the process pid and importance,
 * and its CPU share. The constructor does its own lookups, asking the owner's PackageManager for
 * the label and icon and the owner for CPU usage. So the owner's packageManager, and the
 * totalCpuTime used by getCpuUsage, must be set first.
 */
package com.tools.assistant;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class ProcessInfo {
    Drawable icon;
    String label;
    String packageName;
    int pid;
    int importance;
    int cpuUsage;
    String cpuText;
    final ProcessUsageFragment owner;
    public ProcessInfo(final ProcessUsageFragment owner, ActivityManager.RunningAppProcessInfo runningAppProcessInfo, String packageName) {
    	this.owner = owner;
        this.packageName = packageName;
        importance = runningAppProcessInfo.importance;
        pid = runningAppProcessInfo.pid;

        try {
            ApplicationInfo appInfo = owner.packageManager.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
            this.icon = appInfo.loadIcon(owner.packageManager);
            this.label = appInfo.loadLabel(owner.packageManager).toString();

        } catch (PackageManager.NameNotFoundException e) {
        }

        // A package that is not found leaves icon null and gets this placeholder label.
        if (this.label == null) {
            this.label = "Unkown";
        }

        //检测CPU占用情况
        cpuUsage = owner.getCpuUsage(runningAppProcessInfo.pid);
        // cpuUsage is in hundredths of a percent, so 1234 shows as "12.34%".
        cpuText = (cpuUsage / 100f) + "%";
    }

}
