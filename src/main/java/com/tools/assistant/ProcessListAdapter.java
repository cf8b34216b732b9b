/*
 * Backs the process grid. setProcesses replaces the rows with a list sorted by the owner's
 * comparator, and each row is drawn by a new ProcessUsageItemView. The adapter also reads four
 * display flags from the owner's preferences.
 */
package com.tools.assistant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Collections;
import java.util.List;

final class ProcessListAdapter extends ArrayAdapter {

    boolean showWidget;
    boolean showService;
    boolean showLauncher;
    boolean showMain;
    final ProcessUsageFragment owner;
	protected ProcessListAdapter(final ProcessUsageFragment owner, Context context) {
    	super(context, android.R.layout.simple_list_item_1);
		this.owner = owner;
    }
	/**
	 * Each flag defaults to true when its key is absent.
	 */
	public final void loadPreferences() {
        showWidget = owner.prefs.getBoolean("showWidget", true);
        showService = owner.prefs.getBoolean("showService", true);
        showLauncher = owner.prefs.getBoolean("showLuncher", true);
        showMain = owner.prefs.getBoolean("showMain", true);
    }
	public final void setProcesses(List processes) {
        clear();
        try {
            // Sorts the caller's list in place, so the owner's processes list is reordered as
            // well.
            Collections.sort(processes, owner.comparator);
        } catch (Exception e) {
            // Sorting errors are ignored
        }
        // Rows are added even if sorting threw, in their original order.
        addAll(processes);
        notifyDataSetChanged();        
    }
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProcessInfo appProcess = (ProcessInfo) getItem(position);
        // convertView is ignored, so every call builds a new item view.
        return new ProcessUsageItemView(appProcess, owner.getActivity());
	}
}
