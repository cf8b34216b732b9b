/*
 * Builds a status panel of pie-style charts with legend rows for CPU load, memory, battery, the
 * data partition and up to two storage volumes, and provides static helpers that read /proc, /sys
 * and the ActivityManager. The constructor works out which storage volumes exist and how large
 * they are. setupViews() must run next: it builds every chart and row, reads the total memory,
 * registers the battery receiver and starts one RefreshThread. updateCpuUsage() and
 * updateMemoryUsage() then overwrite the chart ranges and texts that setupViews() stored in
 * fields. scanRunningApps() and killBackgroundApps() use the same process selection, and only the
 * second one kills.
 */
package com.brarilor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilor.tools.CircleProgressView;

import ikey.ayukyo.youhua.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Activity, the root view and every chart and text view it creates, so the update
 * methods and the battery receiver can write into the views that setupViews() built.
 */
public final class SystemMonitorPanel {
	/**
	 * Row ids passed to createStatusRow(); the switch there uses them to decide which field
	 * receives the row's TextView or which stored sizes fill its text at once. Id 6 appears there
	 * only as a literal.
	 */
	private static final int STATUS_BATTERY_TEMPERATURE = 8;
    private static final int STATUS_BATTERY_VOLTAGE = 9;
    private static final int STATUS_BATTERY_LEVEL = 7;
    private static final int STATUS_MEMORY_USED = 4;
    private static final int STATUS_MEMORY_FREE = 5;
    private static final int STATUS_CPU_IDLE = 3;
    private static final int STATUS_CPU_USER = 2;
    private static final int STATUS_CPU_SYSTEM = 1;
    private static final int STATUS_RAM_USED = 10010;
    private static final int STATUS_RAM_FREE = 10011;
    private static final int STATUS_RAM_TOTAL = 10012;
    private static final int STATUS_SD_USED = 10020;
    private static final int STATUS_SD_FREE = 10021;
    private static final int STATUS_SD_TOTAL = 10022;
    private static final int STATUS_EXT_SD_USED = 10030;
    private static final int STATUS_EXT_SD_FREE = 10031;
    private static final int STATUS_EXT_SD_TOTAL = 10032;
    /**
     * Not handled by the switch in createStatusRow(), so a row with this id keeps the total-memory
     * text it gets from its null colour.
     */
    private static final int STATUS_TOTAL = 0;
    
    /**
     * Each colour is used twice, for a legend square in a row and for the matching chart segment,
     * so a row and its segment match by colour.
     */
    private static final String COLOR_SYSTEM = "#de205a";
    private static final String COLOR_USER = "#055ecd";
    private static final String COLOR_IDLE = "#49ec73";
    
    /**
     * The progress layout is shown while loading; setupViews() hides it and shows the status
     * layout as its last step.
     */
    LinearLayout progressLayout;
    LinearLayout statusLayout;
	
	Handler handler;
	ProgressDialog progressDialog;
	long sampleCount = 0;
	int retryCount = 0, pollCount = 0;
	/**
	 * Set by setupViews() before it starts the refresh thread, so a second setupViews() call on
	 * the same instance starts no second thread.
	 */
	public boolean updaterStarted;
	static String emptyString = "";
	static String newline = "\n";
	
    Activity activity;
    View rootView;
    
    Resources resources;
    
    /**
     * Set once in the constructor from dimension resources and used by every chart and row built
     * later.
     */
    int layoutPadding;              // padding in pixels
    int chartSize;                  // size in pixels
    int textPadding;	            // padding in pixels
    int legendSize;                 // size in pixels
    
    private LinearLayout cpuLayout;
	private CircleProgressView cpuChart;
	private TextView cpuSystemText, cpuUserText, cpuIdleText;
	/**
	 * Cumulative /proc/stat tick counts from the previous updateCpuUsage() call. They start at 0,
	 * so the first call measures the load since boot.
	 */
	private double lastSystemTicks, lastUserTicks, lastTotalTicks;
	
    /**
     * Assigned in setupViews(); updateMemoryUsage() refills the same MemoryInfo on each call and
     * fails if called before that.
     */
    ActivityManager activityManager;
    ActivityManager.MemoryInfo memoryInfo;
    /**
     * MemTotal from /proc/meminfo in kB; stays 0 if that read fails.
     */
    private long totalMemoryKb;
    private TextView memoryUsedText, memoryFreeText;
    private CircleProgressView memoryChart;
    
    TextView statusText;
    
    private LinearLayout batteryLayout;
    TextView batteryLevelText, batteryTempText, batteryVoltageText;
    CircleProgressView batteryChart;
    
    /**
     * Both arrays hold {total bytes, free bytes}. ramSpace is the data partition, filled in
     * setupViews() before the rows that read it.
     */
    long[] ramSpace;
    /**
     * The *Space arrays are set by the constructor and are null when a volume is absent or reports
     * zero total bytes. setupViews() copies the references into primaryStorage and
     * secondaryStorage, which createStatusRow() reads.
     */
    long[] primaryStorage, primaryStorageSpace;//声明内存卡容量大小
    long[] secondaryStorage, secondaryStorageSpace;//声明SDCARD容量大小
    
	@SuppressWarnings("deprecation")
	public SystemMonitorPanel(Activity activity, LinearLayout rootView) {
        // The paddings and sizes below come from dimension resources. getDimensionPixelSize()
        // rounds to whole pixels, while the (int) casts of getDimension() truncate.
        this.activity = activity;
        this.rootView = rootView;
        resources = activity.getResources();
        layoutPadding = resources.getDimensionPixelSize(R.dimen.size_15);
        chartSize = (int) resources.getDimension(R.dimen.size_80);
        textPadding = (int) resources.getDimension(R.dimen.size_5);
        legendSize = (int) resources.getDimension(R.dimen.size_20);
        
        // getCardTypes() returns {hasMmc, hasSd}. With both present, the first path from
        // getStoragePaths() becomes primary and the second becomes secondary. With only MMC, the
        // external storage directory is primary. With no MMC, the external storage directory is
        // stored as secondary instead.
        boolean[] cardTypes = this.getCardTypes();
        if (cardTypes[0]) {
        	if (cardTypes[1]) { // Both primary and secondary exist
        		List list = getStoragePaths();
        		// getStoragePaths() may return null or a list of another size; both cases keep
        		// only the external storage directory as primary.
        		if (list != null && list.size() == 2) {
        			this.primaryStorageSpace = getStorageSpace((String) list.get(0));
        			this.secondaryStorageSpace = getStorageSpace((String) list.get(1));
        		} else {
              	 this.primaryStorageSpace = getStorageSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
        		}
        	} else { // Only mounted as primary
             this.primaryStorageSpace = getStorageSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
        	}
        } else { // cardTypes[0] == false
        	 this.secondaryStorageSpace = getStorageSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        
        // File.getTotalSpace() gives 0 for a path that names no partition. Nulling such a volume
        // here makes setupViews() skip its section.
        if (this.primaryStorageSpace != null && this.primaryStorageSpace[0] == 0) {
       	 this.primaryStorageSpace = null;
        }
        if (this.secondaryStorageSpace != null && this.secondaryStorageSpace[0] == 0) {
       	 this.secondaryStorageSpace = null;
        }
	}
	
	/**
	 * Returns the second field (index 1, the resident size) of the first line of /proc/<pid>/statm,
	 * a count of pages of ProcessListView.PAGE_SIZE_KB kB each. Any failure, such as a process that
	 * has already exited or a short line, yields 0, so callers can sum the results without checks.
	 */
	private static int readResidentPages (int pid) {
		int retval = 0;
		BufferedReader br = null;
		try {
			FileReader fr = new FileReader("/proc/" + pid + "/statm");
			br = new BufferedReader(fr);
			String line = br.readLine();
			// A statm line such as "4823 1201 900 ..." yields parts[1] = "1201". A null line
			// throws here and is caught below, leaving 0.
			String[] parts = line.split("\\s+");
			retval = Integer.parseInt(parts[1]);
			fr.close();
			br.close();
		} catch (Exception e) {
			try {
				if (br != null)
					br.close();
			} catch (IOException ignored) {
			}
		}

		return retval;
	}
	
	@SuppressWarnings("deprecation")
	private View createStatusRow(int id, String color, int stringId) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(activity);
		tv.setPadding(textPadding, 0, 0, 0);
		tv.setTextSize(17);
		tv.setTextColor(Color.WHITE);
		
		if (color != null) {
			TextView tvColor = new TextView(activity);
			tvColor.setBackgroundColor(Color.parseColor(color));
			// The square is legendSize by legendSize pixels; its text view has no text and serves
			// only as a colour swatch.
			row.addView(tvColor, legendSize, legendSize);
			
			tv.setText(stringId);
		} else tv.setText(activity.getString(R.string.status_total, com.brarilor.tools.MediaUtils.formatSizeFromKb(totalMemoryKb)));
		tv.setSingleLine(true);
		
		switch (id) {
		  case STATUS_CPU_SYSTEM:
			  this.cpuSystemText = tv;
			  break;
		  case STATUS_CPU_USER:
			  this.cpuUserText = tv;
			  break;
		  case STATUS_CPU_IDLE:
			  this.cpuIdleText = tv;
			  break;
		  case STATUS_MEMORY_USED:
			  this.memoryUsedText = tv;
			  break;
		  case STATUS_MEMORY_FREE:
			  this.memoryFreeText = tv;
			  break;
		  case 6:
			  this.statusText = tv;
			  break;
		  case STATUS_BATTERY_LEVEL:
			  this.batteryLevelText = tv;
			  break;
		  case STATUS_BATTERY_TEMPERATURE:
			  this.batteryTempText = tv;
			  break;
		  case STATUS_BATTERY_VOLTAGE:
			  this.batteryVoltageText = tv;
			  break;
		  case STATUS_RAM_USED:
			  // Used is total minus free, for example 32 GB total and 20 GB free gives 12 GB. This
			  // also overwrites the total-memory text set above for the null-colour RAM row.
			  tv.setText(activity.getString(R.string.status_used, com.brarilor.tools.MediaUtils.formatFileSize(ramSpace[0]  - ramSpace[1])));
			  break;
		  case STATUS_RAM_FREE:
			  tv.setText(activity.getString(R.string.status_free, com.brarilor.tools.MediaUtils.formatFileSize(ramSpace[1])));
			  break;
		  case STATUS_RAM_TOTAL:
			  tv.setText(activity.getString(R.string.status_total, com.brarilor.tools.MediaUtils.formatFileSize(ramSpace[0])));
			  break;
		  case STATUS_SD_USED:
			  tv.setText(activity.getString(R.string.status_used, com.brarilor.tools.MediaUtils.formatFileSize(secondaryStorage[0]  - secondaryStorage[1])));
			  break;
		  case STATUS_SD_FREE:
			  tv.setText(activity.getString(R.string.status_free, com.brarilor.tools.MediaUtils.formatFileSize(secondaryStorage[1])));
			  break;
		  case STATUS_SD_TOTAL:
			  tv.setText(activity.getString(R.string.status_total, com.brarilor.tools.MediaUtils.formatFileSize(secondaryStorage[0])));
			  break;
		  case STATUS_EXT_SD_USED:
			  tv.setText(activity.getString(R.string.status_used, com.brarilor.tools.MediaUtils.formatFileSize(primaryStorage[0]  - primaryStorage[1])));
			  break;
		  case STATUS_EXT_SD_FREE:
			  tv.setText(activity.getString(R.string.status_free, com.brarilor.tools.MediaUtils.formatFileSize(primaryStorage[1])));
			  break;
		  case STATUS_EXT_SD_TOTAL:
			  tv.setText(activity.getString(R.string.status_total, com.brarilor.tools.MediaUtils.formatFileSize(primaryStorage[0])));
			  break;
		}

		// Weight 1 lets the text take the width left after the legend square.
		row.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}

	/**
	 * Returns the trimmed, upper-cased first line of the "type" file in the first child of a host
	 * directory whose name contains "mmc", or null if there is none. A plain file, rather than a
	 * directory, also gives null.
	 */
	private static String readMmcType(File file) {
		if (file.isDirectory()) {
			String type = null;

			// Loop over subdirectories (which describe slots) looking for the first "mmc" one that has a "type" file
			for (File f : file.listFiles())
				if (f.getName().contains("mmc"))
					try {
						FileReader fr = new FileReader(f.getPath() + "/type");
						BufferedReader br = new BufferedReader(fr);
						type = br.readLine().trim().toUpperCase();
						br.close();

						return type;
					} catch (Exception e) {
						// Any child without a readable type file lands here, and the loop moves on
						// to the next child.
						System.out.println("Exception");
						// Called for files inside dirs that don't contain a type file, just keep trying
					}
		}

		return null;
	}
	
	/**
	 * Widget packages are killable unless they run as a service or appear in pinnedWidgets.
	 * Any other package must be a known package, must not be a launcher, and may be a service only
	 * on SDK 7 or lower.
	 */
	private static boolean isKillable(String pkgName, int importance) {
		// Build.VERSION_CODES.ECLAIR_MR1 is API level 7, so service-importance processes pass the
		// check only on level 7 or lower. The three lists are empty until
		// PackageUtils.loadInstalledPackages() fills them.
		return
			com.brarilor.tools.PackageUtils.widgetLabels.containsKey(pkgName) ?
				importance != RunningAppProcessInfo.IMPORTANCE_SERVICE && !com.brarilor.tools.PackageUtils.pinnedWidgets.contains(pkgName) :
				(com.brarilor.tools.PackageUtils.knownPackages.contains(pkgName) && !com.brarilor.tools.PackageUtils.launcherPackages.contains(pkgName) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1 || importance != RunningAppProcessInfo.IMPORTANCE_SERVICE));
	}
	
	/**
	 * Treats two paths as one volume when both their total and their usable byte counts match
	 * exactly, for example two mount points of the same FUSE-backed storage.
	 */
	private static boolean isSameVolume(String path1, String path2) {
		long[] values1 = getStorageSpace(path1);
		long[] values2 = getStorageSpace(path2);
		
		return values1[0] == values2[0] && values1[1] == values2[1];
	}
	
	/**
	 * The order matters. The CPU section is built before updateCpuUsage() writes to its texts.
	 * /proc/meminfo is read before the STATUS_TOTAL row formats totalMemoryKb. ramSpace is read
	 * before the RAM rows, and each storage array is copied before its rows. The layout switch
	 * comes last.
	 */
	public final void setupViews() {
		this.progressLayout = (LinearLayout)rootView.findViewById(R.id.progressBar);
		this.statusLayout = (LinearLayout)rootView.findViewById(R.id.status);
		cpuLayout = (LinearLayout) rootView.findViewById(R.id.linear1);
		cpuLayout.setGravity(Gravity.CENTER_VERTICAL);
		// The colours pair with the ranges in order. Idle spans the full {0, 360} circle behind
		// the others, while system and user get sweeps of opposite sign. updateCpuUsage() replaces
		// the ranges right away.
		cpuChart = new CircleProgressView(activity, chartSize, new String[] { COLOR_IDLE, COLOR_SYSTEM, COLOR_USER },
				                    new int[][] { new int[] {0, 360}, new int[] {0, -120}, new int[] {0, 120}	});
		cpuLayout.addView(cpuChart, chartSize, chartSize);
		LinearLayout layout = new LinearLayout(activity);
		layout.setPadding(layoutPadding, 0, 0, 0);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(createStatusRow(STATUS_CPU_SYSTEM, COLOR_SYSTEM, R.string.system));
		layout.addView(createStatusRow(STATUS_CPU_USER, COLOR_USER, R.string.user));
		layout.addView(createStatusRow(STATUS_CPU_IDLE, COLOR_IDLE, R.string.status_cpu_idea));
		cpuLayout.addView(layout);
		// With the last tick counts still 0, this first reading shows the average load since boot.
		updateCpuUsage();
		
		activityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		memoryInfo = new ActivityManager.MemoryInfo();
		
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr);
			// The first /proc/meminfo line has the form "MemTotal: 3882000 kB", so parts[1] is the
			// kB count.
			String line = br.readLine();
			String[] parts = line.split("\\s+");
			totalMemoryKb = Long.parseLong(parts[1]);
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		LinearLayout layout2 = (LinearLayout)this.rootView.findViewById(R.id.linear2);
		layout2.setGravity(Gravity.CENTER_VERTICAL);
		memoryChart = new CircleProgressView(activity, chartSize, new String[] {COLOR_IDLE, COLOR_SYSTEM},
                new int[][] { new int[] {0, 360}, new int[] {0, -180} });
		layout2.addView(memoryChart, chartSize, chartSize);
		
		layout = new LinearLayout(activity);
		layout.setPadding(layoutPadding, 0, 0, 0);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(createStatusRow(STATUS_MEMORY_USED, COLOR_SYSTEM, R.string.status_used));
		layout.addView(createStatusRow(STATUS_MEMORY_FREE, COLOR_IDLE, R.string.status_free));
		layout.addView(createStatusRow(STATUS_TOTAL, null, R.string.status_total));
		layout2.addView(layout);
		updateMemoryUsage();
		
		this.batteryLayout = (LinearLayout)rootView.findViewById(R.id.linear3);
		this.batteryLayout.setOrientation(LinearLayout.HORIZONTAL);
		batteryChart = new CircleProgressView(activity, chartSize, new String[] {COLOR_SYSTEM, COLOR_IDLE},
                new int[][] { new int[] {0, 360}, new int[] {0, 0} });
		this.batteryLayout.addView(batteryChart, chartSize, chartSize);
		
		LinearLayout layout3 = new LinearLayout(activity);
		layout3.setPadding(layoutPadding, 0, 0, 0);
		layout3.setOrientation(LinearLayout.VERTICAL);
		layout3.setGravity(Gravity.CENTER_VERTICAL);
		layout3.addView(createStatusRow(STATUS_BATTERY_LEVEL, COLOR_IDLE, R.string.status_battery_level));
		layout3.addView(createStatusRow(STATUS_BATTERY_TEMPERATURE, COLOR_SYSTEM, R.string.status_battery_tem));
		layout3.addView(createStatusRow(STATUS_BATTERY_VOLTAGE, null, R.string.status_battery_vol));
		this.batteryLayout.addView(layout3);
		
		
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// From now on, battery broadcasts reach batteryReceiver, which writes the battery rows
		// created just above.
		activity.registerReceiver(this.batteryReceiver, batteryFilter);
		
		
		ramSpace = getDataPartitionSpace();
		LinearLayout layout1001 = (LinearLayout)this.rootView.findViewById(R.id.linear1001);
		layout1001.setGravity(Gravity.CENTER_VERTICAL);
		// The used fraction becomes a negative angle, computed in long before the int cast. For
		// example, 16 GB total with 4 GB free gives 12*360/16 = 270, and so -270.
		layout1001.addView(new CircleProgressView(activity, chartSize, new String[] {COLOR_IDLE, COLOR_SYSTEM},
                new int[][] { new int[] {0, 360}, new int[] {0, -(int)((ramSpace[0] - ramSpace[1])*360/ramSpace[0])} }), chartSize, chartSize);
		layout = new LinearLayout(activity);
		layout.setPadding(layoutPadding, 0, 0, 0);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(createStatusRow(STATUS_RAM_USED, COLOR_SYSTEM, R.string.status_used));
		layout.addView(createStatusRow(STATUS_RAM_FREE, COLOR_IDLE, R.string.status_free));
		layout.addView(createStatusRow(STATUS_RAM_TOTAL, null, R.string.status_total));
		layout1001.addView(layout);
		
		// This layout and its title are made visible only here, when the constructor found a
		// primary volume with a non-zero total. The same angle formula as for the data partition
		// is used.
		if (primaryStorageSpace!=null)  {
			primaryStorage = primaryStorageSpace;
			if (primaryStorage[0] != 0)
			{
				LinearLayout layout10011 = (LinearLayout)this.rootView.findViewById(R.id.linear10011);
				layout10011.setGravity(Gravity.CENTER_VERTICAL);
				layout10011.setVisibility(View.VISIBLE);
				this.rootView.findViewById(R.id.textView10011).setVisibility(View.VISIBLE);
				layout10011.addView(new CircleProgressView(activity, chartSize, new String[] {COLOR_IDLE, COLOR_SYSTEM},
		                new int[][] { new int[] {0, 360}, new int[] {0, -(int)((primaryStorage[0] - primaryStorage[1])*360/primaryStorage[0])} }), chartSize, chartSize);
				layout = new LinearLayout(activity);
				layout.setPadding(layoutPadding, 0, 0, 0);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.addView(createStatusRow(STATUS_EXT_SD_USED, COLOR_SYSTEM, R.string.status_used));
				layout.addView(createStatusRow(STATUS_EXT_SD_FREE, COLOR_IDLE, R.string.status_free));
				layout.addView(createStatusRow(STATUS_EXT_SD_TOTAL, null, R.string.status_total));
				layout10011.addView(layout);
			}
		}
				
		// Secondary volume section; it is shown only under the same condition as the primary one.
		if (secondaryStorageSpace!=null)  {
			secondaryStorage = secondaryStorageSpace;
			if (secondaryStorage[0] != 0)
			{
				LinearLayout layout10012 = (LinearLayout)this.rootView.findViewById(R.id.linear1002);
				layout10012.setGravity(Gravity.CENTER_VERTICAL);
				CircleProgressView curView = new CircleProgressView(activity, chartSize, new String[] {COLOR_IDLE, COLOR_SYSTEM},
		                new int[][] { new int[] {0, 360}, new int[] {0, -(int)((secondaryStorage[0] - secondaryStorage[1])*360/secondaryStorage[0])} });
				layout10012.setVisibility(View.VISIBLE);
				this.rootView.findViewById(R.id.textView1002).setVisibility(View.VISIBLE);
				layout10012.addView(curView, chartSize, chartSize);
				layout = new LinearLayout(activity);
				layout.setPadding(layoutPadding, 0, 0, 0);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.addView(createStatusRow(STATUS_SD_USED, COLOR_SYSTEM, R.string.status_used));
				layout.addView(createStatusRow(STATUS_SD_FREE, COLOR_IDLE, R.string.status_free));
				layout.addView(createStatusRow(STATUS_SD_TOTAL, null, R.string.status_total));
				layout10012.addView(layout);
			}
		}
		
		
		// Only the first setupViews() call on this instance starts a RefreshThread.
		if (!updaterStarted) {
			updaterStarted = true;
			(new RefreshThread(this)).start();
		}
		
		// Both buttons are looked up in Tabs.statusPanel, not in rootView.
		View diag = Tabs.statusPanel.findViewById(R.id.button2);
		((Button) diag).setOnClickListener(new OpenToolsListener(this));

		diag = Tabs.statusPanel.findViewById(R.id.button1);
		((Button) diag).setOnClickListener(new ClearRamClickListener(this));
		
		// Created only now, so it stays null until setupViews() has finished building the views.
		handler = new StatusHandler(this);

	  	this.progressLayout.setVisibility(View.GONE);
	  	this.statusLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Reads the first line of /proc/stat, "cpu user nice system idle iowait irq softirq steal
	 * guest", and takes the tick deltas since the previous call. For example, user 1000 to 1100,
	 * system 500 to 550 and total 10000 to 10500 give 10% system, 20% user and 70% idle.
	 */
	public final void updateCpuUsage() {
		int iSystemUsage = 0, iUserUsage = 0;
		
		try {
            FileReader fr = new FileReader("/proc/stat");
            BufferedReader br = new BufferedReader(fr);
            String[] data = br.readLine().trim().split("\\s+"); // Fields may be separated by several spaces
            br.close();
            fr.close();
            
            double user = Double.parseDouble(data[1]);
            double system = Double.parseDouble(data[3]);
            // The total is the sum of fields 1 to 9; missing fields throw, and the method then
            // shows 0% system and user.
            double total = Double.parseDouble(data[1]) + Double.parseDouble(data[2]) + Double.parseDouble(data[3]) +
            		Double.parseDouble(data[4]) + Double.parseDouble(data[5]) + Double.parseDouble(data[6]) +
            		Double.parseDouble(data[7]) + Double.parseDouble(data[8]) + Double.parseDouble(data[9]);
            double totalTicks = total - lastTotalTicks;
            double systemTicks = system - lastSystemTicks;
            double userTicks = user - lastUserTicks;
            
            // If no ticks passed, 0/0 is NaN in double arithmetic and casts to 0.
            iSystemUsage = (int)(100 * systemTicks / totalTicks);
            iUserUsage = (int)(100 * userTicks / totalTicks);
            // The previous counts are replaced only after a successful parse, so a failed read
            // leaves the baseline unchanged.
            lastUserTicks = user;
            lastSystemTicks = system;
            lastTotalTicks = total;
        } catch (Exception e) {} // Ignored, usage stays at zero
		
        // Rounding or a counter that moved backwards can make a delta negative; it is clamped to
        // 0.
        if (iSystemUsage < 0)
        	iSystemUsage = 0;
        if (iUserUsage < 0)
        	iUserUsage = 0;
        
        int iIdleUsage = 100 - iSystemUsage - iUserUsage;
        // Any excess over 100% is taken off the user share. For example, system 60 and user 50
        // give idle -10, so user becomes 40 and idle 0.
        if (iIdleUsage < 0) {
        	iUserUsage += iIdleUsage;
        	iIdleUsage = 0;
        }
        
        // Converts percentages to degrees, for example 25% becomes 90. System sweeps with a
        // negative sign and user with a positive one, as in setupViews().
        this.cpuChart.setRanges(new int[][] { new int[] {0, 360}, new int[] {0, -iSystemUsage * 360 / 100}, new int[] { 0, iUserUsage * 360 / 100 } });
        this.cpuSystemText.setText(activity.getString(R.string.system) + ": " + iSystemUsage + "%");
        this.cpuUserText.setText(activity.getString(R.string.user) + ": " + iUserUsage + "%");
        this.cpuIdleText.setText(activity.getString(R.string.status_cpu_idea) + ": " + iIdleUsage + "%");
        
        this.cpuChart.invalidate();
        this.cpuSystemText.invalidate();
        this.cpuUserText.invalidate();
        this.cpuIdleText.invalidate();
	}
	
	/**
	 * Used memory is totalMemoryKb minus MemoryInfo.availMem in kB. For example, 4000000 kB total
	 * and 1000000 kB free gives 3000000 kB used, which draws -270 degrees.
	 */
	public final void updateMemoryUsage() {
		activityManager.getMemoryInfo(memoryInfo);
		long availableMemoryKb = memoryInfo.availMem / 1024;
		
		this.memoryUsedText.setText(activity.getString(R.string.status_used, com.brarilor.tools.MediaUtils.formatSizeFromKb(totalMemoryKb - availableMemoryKb)));
		this.memoryFreeText.setText(activity.getString(R.string.status_free, com.brarilor.tools.MediaUtils.formatSizeFromKb(availableMemoryKb)));
		
		this.memoryChart.setRanges(new int[][] { new int[] {0, 360}, new int[] {0, -(int)((totalMemoryKb - availableMemoryKb) * 360 / totalMemoryKb) } });
		this.memoryUsedText.invalidate();
		this.memoryFreeText.invalidate();
		this.memoryChart.invalidate();
	}
	
	/**
	 * A field initializer, so it exists before the constructor body runs and before setupViews()
	 * registers it.
	 */
	public BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);

	/**
	 * Applies the same selection as killBackgroundApps but kills nothing. Returns {count,
	 * formatted size of the readResidentPages() pages} of the processes that would be killed.
	 */
	public static String[] scanRunningApps(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
		// The returned list is changed in place. This app's package, and packages of foreground or
		// visible processes, are added to it so the second pass skips them.
		List<String> ignoredList = IgnoreActivity.getIgnoredPackages(context);
		// Ignore ourself
		ignoredList.add(context.getPackageName());
		
		for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
			if (procInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || procInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE)
				if (procInfo.pkgList.length == 1) // 1 package associated with process
					ignoredList.add(procInfo.pkgList[0]);
				else // Multiple packages, see if the process name matches any of the package names
					for (int m = 0; m < procInfo.pkgList.length; m++)
						if (procInfo.processName.startsWith(procInfo.pkgList[m])) { // It does, assume that it is the one running
							ignoredList.add(procInfo.pkgList[m]);
							break;
						}
		}
		
		int killedCount = 0;
		long killedMemory = 0L;
		
		// A process that has several packages, none of which starts its process name, gets no
		// package name and is not counted.
		for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
			String pkgName = null;

			if (procInfo.pkgList.length == 1) // 1 package associated with process
				pkgName = procInfo.pkgList[0];
			else // Multiple packages, see if the process name matches any of the package names
				for (int m = 0; m < procInfo.pkgList.length; m++)
					if (procInfo.processName.startsWith(procInfo.pkgList[m])) { // It does, assume that it is the one running
						pkgName = procInfo.pkgList[m];
						break;
					}
			if (pkgName != null && !ignoredList.contains(pkgName)
					&& isKillable(pkgName, procInfo.importance)) {
				killedMemory += readResidentPages(procInfo.pid);
				killedCount++;
			}
		}
		
		// Resident pages times ProcessListView.PAGE_SIZE_KB gives kB for formatSizeFromKb().
		return new String[] {String.valueOf(killedCount), com.brarilor.tools.MediaUtils.formatSizeFromKb(killedMemory * ProcessListView.PAGE_SIZE_KB) };
	}

    /**
     * Returns {total bytes, available bytes} of the data directory. blockSize is a long, so the
     * products are computed in long; for example, 1000000 blocks of 4096 bytes gives 4096000000.
     */
    public static long[] getDataPartitionSpace() {
    	long[] retval = new long[2];
        File pathFile = Environment.getDataDirectory();
        StatFs statFs = new StatFs(pathFile.getPath());
        long blockSize = statFs.getBlockSize();
        retval[0] = statFs.getBlockCount() * blockSize;
        retval[1] = statFs.getAvailableBlocks() * blockSize;
        
        return retval;
    }
	
	/**
	 * PackageUtils.loadInstalledPackages() must run before isKillable() consults its lists. The
	 * process sizes are read before the kill, while /proc/<pid> still exists.
	 */
	@SuppressLint("NewApi")
	public static String[] killBackgroundApps(Context context) {
		com.brarilor.tools.PackageUtils.loadInstalledPackages(context.getPackageManager());
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
		// Same protection pass as in scanRunningApps(): ignored packages, this app, and the
		// foreground or visible packages are never selected.
		List<String> ignoredList = IgnoreActivity.getIgnoredPackages(context);
		// Ignore ourself
		ignoredList.add(context.getPackageName());
		
		for (ActivityManager.RunningAppProcessInfo procInfo : procList)
			if (procInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND || procInfo.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE)
				if (procInfo.pkgList.length == 1) // 1 package associated with process
					ignoredList.add(procInfo.pkgList[0]);
				else // Multiple packages, see if the process name matches any of the package names
					for (int m = 0; m < procInfo.pkgList.length; m++)
						if (procInfo.processName.startsWith(procInfo.pkgList[m])) { // It does, assume that it is the one running
							ignoredList.add(procInfo.pkgList[m]);
							break;
						}
		
		int killedCount = 0, killedMemory = 0;
		
		for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
			String pkgName = null;
			
			if (procInfo.pkgList.length == 1) // 1 package associated with process
				pkgName = procInfo.pkgList[0];
			else // Multiple packages, see if the process name matches any of the package names
				for (int m = 0; m < procInfo.pkgList.length; m++)
					if (procInfo.processName.startsWith(procInfo.pkgList[m])) { // It does, assume that it is the one running
						pkgName = procInfo.pkgList[m];
						break;
					}
			
			if (pkgName != null && !ignoredList.contains(pkgName)
					&& isKillable(pkgName, procInfo.importance)) {
				killedMemory += readResidentPages(procInfo.pid);
				// killBackgroundProcesses() is called only above API level 7, while
				// restartPackage() is called at every level.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
				{
					activityManager.killBackgroundProcesses(pkgName);
				}
				activityManager.restartPackage(pkgName);
				killedCount++;
			}
		}
		
		return new String[] { String.valueOf(killedCount), com.brarilor.tools.MediaUtils.formatSizeFromKb(killedMemory * ProcessListView.PAGE_SIZE_KB) };
	}

    /**
     * True as soon as any MMC host reports a card of type "SD"; false if the sysfs folder cannot
     * be listed.
     */
    public static boolean hasSdCard() {
    	boolean retval = false;
    	
    	// List the MMC host directories of the system; none can be listed where the folder is missing
		File[] hosts = new File("/sys/class/mmc_host/").listFiles();
		if (hosts != null)
		for (File file : hosts) {
			String type = readMmcType(file);
			
			if (type != null && type.equals("SD")) { // Found an SD card
				retval = true;
				break;
			}
		}
		
		return retval;
    }

	/**
	 * Returns {total bytes, usable bytes}; both are 0 for a path that names no partition.
	 */
	public static long[] getStorageSpace(String path) {
		File file = new File(path);
		
		return new long[] { file.getTotalSpace(), file.getUsableSpace() };
	}
	
	@SuppressWarnings({ "resource", "rawtypes" })
	public static List getStoragePaths() {
		File fileDir = new File("/proc/mounts");
	    List<String> pathList = new ArrayList<String>();
	    String primaryStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
	    // For "/storage/emulated/0" the split gives {"", "storage", "emulated", "0"}, so query
	    // becomes "storage".
	    String[] compo = primaryStorage.trim().split("/");
	    String query = "!!!!!";
	    
	    if (compo != null && compo.length > 0)
	    	query = compo[1];

	    pathList.add(primaryStorage);

	    try {
	        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileDir)));
	        String line = "";

	        while ((line = reader.readLine()) != null) {
	            // Filter out secure
	            if (line.contains("secure") || line.contains("asec"))
	                continue;
	            
	            // Only fat or fuse mounts
	            if (line.contains("fat") || line.contains("fuse")) {
                    // A /proc/mounts line reads "device mountpoint fstype options ...", so
                    // compo[1] is the mount point.
                    compo = line.split(" "); // Col 1 device, col 2 mount point, col 3 file system type
                    
                    if (compo != null && compo.length > 1) {
	                    if (new File(compo[1]).exists() && !pathList.contains(compo[1]))
	                        pathList.add(compo[1]);
	                }
                }
	        }
	        
	        reader.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    if (new File("/storage/extSdCard").exists() && !pathList.contains("/storage/extSdCard"))
	    	pathList.add("/storage/extSdCard");
	    if (pathList.size() == 2)
	    	return pathList;
	    if (pathList.size() == 1)
	    	return getStoragePathsFallback();
	    
	    List filteredList = new ArrayList();
	    
	    for (String value : pathList) {
	    	if (value.contains(query)) filteredList.add(value);
	    }
	    
	    if (filteredList.size() == 2)
	    	return filteredList;
	    
	    if (filteredList.size() > 2) {
	    	// Removes each entry that is the same volume as an earlier one. The x-- makes the
	    	// entry that slides into index x get checked next.
	    	for (int x = 1; x < filteredList.size(); x++) {
	    		for (int y = 0; y < x; y++) {
	    			if (isSameVolume((String)(filteredList.get(x)), (String)(filteredList.get(y)))) {
	    				filteredList.remove(x);
	    				x--;
	    				break;
	    			}
	    		}
	    	}
	    	
	    	if (filteredList.size() == 2)
	    		return filteredList;
	    	
	    	// After de-duplication, anything other than two paths falls back to the wider scan.
	    	return getStoragePathsFallback();
	    }
	    
	    return null;
	}
	
	/**
	 * Reads the type file of each "mmc" child under every host in /sys/class/mmc_host. It returns
	 * {hasMmc, hasSd}, and the constructor relies on that order.
	 */
	public static boolean[] getCardTypes() {
		FileReader fr;
		BufferedReader br;
		boolean hasSd = false, hasMmc = false;
		File currentFile, currentSubFile;
		
		File[] files = new File("/sys/class/mmc_host/").listFiles();
		
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				currentFile = files[i];
				
				if (currentFile.isDirectory()) {

                    for (File f : currentFile.listFiles()) {
                        currentSubFile = f;
                        if (currentSubFile.getName().contains("mmc")) {
						    try {
    							fr = new FileReader(currentSubFile.getPath() + "/type");
                                br = new BufferedReader(fr);
    							String type = br.readLine().trim().toUpperCase();
    							
                                if (type.equals("SD"))
                                    hasSd = true;
                                else if (type.equals("MMC"))
                                    hasMmc = true;
                                else if (type.equals("SDIO"))
                                    ; // SDIO devices are not counted
    							fr.close();
    							br.close();
                            } catch (Exception e) {
                                System.out.println("Exception");
                            }
                        }
                    }

                }
            }
		}
        return new boolean[] {hasMmc, hasSd};
	}
	
	@SuppressWarnings({ "resource", "rawtypes" })
	private static List getStoragePathsFallback() {
	    File fileDir = new File("/proc/mounts");
	    
	    List<String> pathList = new ArrayList<String>();
	    String primaryStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
	    String[] compo = primaryStorage.trim().split("/");
	    String query = "!!!!!";
	    
	    if (compo != null && compo.length > 0)
	    	query = compo[1];

	    pathList.add(primaryStorage);

	    try {
	        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileDir)));
	        String line = "";

	        while ((line = reader.readLine()) != null) {
	        	if (line.contains(query)) {
                    compo = line.split(" "); // Col 1 device, col 2 mount point, col 3 file system type
                    
                    if (compo != null && compo.length > 1) {
	                    if (new File(compo[1]).exists() && !pathList.contains(compo[1]))
	                        pathList.add(compo[1]);
	                }
                }
	        }
	        
	        reader.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    System.out.println(pathList.toString());
	    
	    if (pathList.size() == 2)
	    	return pathList;
	    
	    List filteredList = new ArrayList();
	    
	    for (String value : pathList)
	    	filteredList.add(value);
	    
	    for (int x = 1; x < filteredList.size(); x++) {
    		for (int y = 0; y < x; y++) {
    			if (isSameVolume((String)(filteredList.get(x)), (String)(filteredList.get(y)))) {
    				filteredList.remove(x);
    				x--;
    				break;
    			}
    		}
    	}
	    
	    if (filteredList.size() == 2)
	    	return filteredList;

	    // Drop every path below the primary storage's parent directory, then put the primary storage back in front
	    String parentDir = primaryStorage.substring(0, primaryStorage.lastIndexOf("/"));
	    
	    for (int x = 0; x < filteredList.size(); x++) {
	    	if (((String)filteredList.get(x)).startsWith(parentDir)) {
	    		filteredList.remove(x);
	    		x--;
	    	}
	    }
	    
	    // The primary was removed too, since it starts with parentDir, and is inserted back at
	    // index 0 so callers read it first.
	    filteredList.add(0, primaryStorage);
	    
	    if (filteredList.size() != 2) return null;

	    return filteredList;
	}

}
