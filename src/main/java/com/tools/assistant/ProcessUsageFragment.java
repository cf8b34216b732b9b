/*
 * Shows running app processes in a grid, ranked by CPU share, with buttons to refresh and to open
 * the system battery usage screen. onStart wires up the views and services, then calls refresh.
 * refresh shows a progress view via handler message 1 and starts a ProcessRefreshThread. That
 * thread builds the list with loadProcessList and sends message 2, so the handler fills the
 * adapter on its own thread. The helper classes use the fields here directly, and onCreateView
 * must set rootView before onStart.
 */
package com.tools.assistant;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ProcessUsageFragment extends Fragment {

    ActivityManager activityManager;
    PackageManager packageManager;
	ProcessListAdapter adapter;
	GridView grid;
	/**
	 * Written by the refresh thread and read by the handler on message 2; each load replaces the
	 * whole list.
	 */
	List processes;
	SharedPreferences prefs;
	LayoutInflater inflater;
	private Resources resources;
    int padding, columnWidth, columnSpacing;
    public LinearLayout rootView;
    /**
     * Created along with the fragment, so the handler is bound to the looper of the thread that
     * builds the fragment.
     */
    Handler handler = new ProcessUsageHandler(this);
	Comparator comparator = new CpuUsageComparator(this);
	LinearLayout progressView;
    NumberFormat numberFormat = NumberFormat.getInstance();
    DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Sum of the user and system times on the "cpu" line of /proc/stat. loadProcessList sets it,
     * and getCpuUsage divides by it.
     */
    public double totalCpuTime;
	public ProcessUsageFragment() {
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout)inflater.inflate(R.layout.batteryuse_main, container, false);
		return rootView;
	}
    /**
     * Fills and returns a new list on each call, so refreshes that overlap do not share one. It
     * runs on ProcessRefreshThread.
     */
    public final List loadProcessList() {
        List processList = new ArrayList();
        try {
            // Read before the loop below, so every ProcessInfo constructor divides by the fresh
            // total.
            FileReader fileReader = new FileReader("/proc/stat");
            BufferedReader reader = new BufferedReader(fileReader);
            String[] cpuTimes = reader.readLine().trim().split("\\s+");
            reader.close();
            fileReader.close();
            // cpuTimes[0] is the "cpu" label, so index 1 is user time and index 3 is system time.
            // If any step throws, totalCpuTime keeps its previous value.
            totalCpuTime = Double.parseDouble(cpuTimes[1]) + Double.parseDouble(cpuTimes[3]);
        } catch (Exception e) {}
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            // A process that hosts one package uses that package. For a shared process, the first
            // package whose name is a prefix of the process name is used; a process named
            // a.b:remote matches package a.b. If no package matches, the process is left out.
            if (info.pkgList.length == 1) {
                processList.add(new ProcessInfo(this, info, info.pkgList[0]));
            } else {
                for (int i = 0; i < info.pkgList.length; i++) {
                    if (info.processName.startsWith(info.pkgList[i])) {
                        processList.add(new ProcessInfo(this, info, info.pkgList[i]));
                        break;
                    }
                }
            }
        }
        return processList;
    }
    public final void refresh() {
        // Message 1 hides the grid and shows the progress view before the background load starts.
        handler.sendEmptyMessage(1);
        new ProcessRefreshThread(this).start();
    }
    /**
     * Returns the pid's CPU time as a share of totalCpuTime, in hundredths of a percent, or 0 if
     * the stat file can't be read or parsed.
     */
    public final int getCpuUsage(int pid) {
        int cpuUsage = 0;
        try {
            FileReader fileReader = new FileReader("/proc/" + pid + "/stat");
            BufferedReader reader = new BufferedReader(fileReader);
            String[] appCpuTime = reader.readLine().trim().split("\\s+");
            reader.close();
            fileReader.close();
            // Fields 13 to 16 (counted from zero) of /proc/<pid>/stat are utime, stime, cutime and
            // cstime. For 50 process ticks against a total of 10000, 10000*50/10000 = 50, shown as
            // "0.5%". If totalCpuTime is 0, the double division gives infinity or NaN, which the
            // int cast turns into Integer.MAX_VALUE or 0.
            cpuUsage = (int)((100L * 100L) * (Long.parseLong(appCpuTime[13]) + Long.parseLong(appCpuTime[14]) + Long.parseLong(appCpuTime[15]) + Long.parseLong(appCpuTime[16])) / totalCpuTime);
        } catch (Exception e) {}
        return cpuUsage;
    }
	@Override
	public final void onStart() {
		super.onStart();
		
		resources = getResources();
        
		Activity activity = getActivity();
        packageManager = activity.getPackageManager();
        inflater = LayoutInflater.from(activity);

        prefs = activity.getSharedPreferences(activity.getPackageName(), 0);

        padding = (int) resources.getDimension(R.dimen.size_5);
        columnWidth = resources.getDimensionPixelSize(R.dimen.size_38);
        columnSpacing=resources.getDimensionPixelSize(R.dimen.size_3)*2;

        progressView = (LinearLayout)rootView.findViewById(R.id.progressBar);
        
        grid = (GridView)rootView.findViewById(R.id.listView1);

        ((Button)rootView.findViewById(R.id.button2)).setOnClickListener(new ProcessRefreshClickListener(this));
        ((Button)rootView.findViewById(R.id.button1)).setOnClickListener(new PowerUsageClickListener(this));

        adapter=new ProcessListAdapter(this, activity);
            
        // The column count comes from the screen width in dp. When the activity_main view is
        // present it is two thirds of the width per 320 dp, otherwise one column per 350 dp. A
        // 1280 dp screen gives 1280*2/3/320 = 2; a 360 dp phone gives 0 or 1, and after the clamp
        // below it gets 1 either way.
        int columns = 0;
        if(activity.findViewById(R.id.activity_main)!=null){
        	columns = MediaUtils.getScreenWidthDp(activity)*2/3/320;
        }else{
        	columns = MediaUtils.getScreenWidthDp(activity)/350;
        }
        if(columns<=0)columns = 1;
        
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);

        // Must be fetched before the refresh below, since loadProcessList gets the running
        // processes through it.
        activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
 
        // Queued through the handler rather than done here; the grid and adapter it relies on are
        // already set.
        handler.sendEmptyMessage(10);
        
        // The display flags are loaded before the first refresh, and every start triggers a new
        // load.
        adapter.loadPreferences();

        refresh();
	}
}
