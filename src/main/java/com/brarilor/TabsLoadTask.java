package com.brarilor;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import com.brarilor.tools.PackageUtils;
import ikey.ayukyo.youhua.R;

/**
 * Loads the contents of the tabs in the background, in the order of the default tab.
 */
final class TabsLoadTask extends AsyncTask {

	/**
	 * Tabs activity.
	 */
	final Tabs tabs;


	TabsLoadTask(final Tabs tabs) {
		this.tabs = tabs;
	}

	@Override
	protected final void onPreExecute() { }
	@Override
	protected final void onCancelled() { }
	@Override
	protected final void onPostExecute(final Object result) { }
	
	/**
	 * Objects are built here, off the UI thread, and each publishProgress hands the view work to
	 * onProgressUpdate on the UI thread. tabIndex, the start tab, picks which tab is ready first.
	 * Any other value builds nothing but still reports done.
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		switch(tabs.tabIndex) {
			case 0:
				tabs.monitorPanel = new SystemMonitorPanel(tabs, tabs.statusLayout);
				publishProgress(new Integer[] { 1 });
				
				// In every order, 22 is published just before the package load and the process
				// list.
				publishProgress(new Integer[] { 22 });
				PackageManager packageManager = tabs.getPackageManager();
				PackageUtils.loadInstalledPackages(packageManager);
				
				tabs.processList = new ProcessListView(tabs, tabs.processLayout);
				publishProgress(new Integer[] { 2 });
				
				tabs.toolsTab = new ToolsTab(tabs, tabs.toolsLayout);
				publishProgress(new Integer[] { 3 });
				
				// The grid views are built and shown on the UI thread by 33.
				publishProgress(new Integer[] { 33 });
				break;
			case 1:
				publishProgress(new Integer[] { 22 });
				packageManager = tabs.getPackageManager();
				PackageUtils.loadInstalledPackages(packageManager);
				
				tabs.processList = new ProcessListView(tabs, tabs.processLayout);
				publishProgress(new Integer[] { 2 });
				
				tabs.monitorPanel = new SystemMonitorPanel(tabs, tabs.statusLayout);
				publishProgress(new Integer[] { 1 });
				
				tabs.toolsTab = new ToolsTab(tabs, tabs.toolsLayout);
				publishProgress(new Integer[] { 3 });
				
				publishProgress(new Integer[] { 33 });
				break;
			case 2:
				tabs.toolsTab = new ToolsTab(tabs, tabs.toolsLayout);
				publishProgress(new Integer[] { 3 });
				
				publishProgress(new Integer[] { 33 });
				
				publishProgress(new Integer[] { 22 });
				packageManager = tabs.getPackageManager();
				PackageUtils.loadInstalledPackages(packageManager);
				
				tabs.processList = new ProcessListView(tabs, tabs.processLayout);
				publishProgress(new Integer[] { 2 });
				
				tabs.monitorPanel = new SystemMonitorPanel(tabs, tabs.statusLayout);
				publishProgress(new Integer[] { 1 });
				break;
		}
		// Sent in every case, even for an unknown loadOrder.
		publishProgress(new Integer[] { 10 });
		return null;
	}
	
	
	// Progress codes: 1 monitor panel, 2 process list, 22 backup layout, 33 tools, 10 done.
	@Override
	protected final void onProgressUpdate(final Object... values) {
		// The cast holds because each call passes an Integer[] as the whole varargs array. Code 3
		// has no case, so it only marks progress.
		switch(((Integer[])values)[0]) {
			case 0:
				tabs.pager.setOnPageChangeListener(new TabsLoadPageListener(this));
				break;
			case 1:
				tabs.monitorPanel.setupViews();
				break;
			case 2:
				tabs.processList.initViews();
				break;
			case 10:
				tabs.finishLoading();
				break;
			case 22:
				final View backup = tabs.inflater.inflate(R.layout.appbackup_main, null);
				tabs.processLayout.addView(backup, 
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT, 
								1f));
				break;
			case 33:
				tabs.toolsTab.showGrid();
				break;
		}
	}
}
