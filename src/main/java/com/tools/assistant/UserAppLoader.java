package com.tools.assistant;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Runs on a background thread. Both handlers are created in the constructor, so they deliver on
 * the thread that built the loader.
 */
final class UserAppLoader extends Thread {
	final AppListAdapter2 adapter;
	final StartupManagerFragment owner;
	Handler handler;

	UserAppLoader(StartupManagerFragment paramStartupManagerFragment) {
		this.owner = paramStartupManagerFragment;
		this.adapter = new AppListAdapter2(paramStartupManagerFragment,
				paramStartupManagerFragment.getActivity());
		this.handler = new UserListHandler(this);
	}

	public final void run() {
		// The receivers are queried again and merged into resolveInfos; an entry for the same
		// package overwrites the earlier one.
		Intent localIntent = new Intent("android.intent.action.BOOT_COMPLETED");
		Iterator localIterator1 = this.owner.packageManager
				.queryBroadcastReceivers(localIntent, 0).iterator();
		while (localIterator1.hasNext()) {
			ResolveInfo localResolveInfo = (ResolveInfo) localIterator1.next();
			this.owner.resolveInfos.put(
					localResolveInfo.activityInfo.packageName,
					localResolveInfo);
		}
		Iterator localIterator2 = this.owner.resolveInfos.keySet().iterator();
		ArrayList localArrayList = new ArrayList();
		while (localIterator2.hasNext()) {
			ResolveInfo localResolveInfo = (ResolveInfo) this.owner.resolveInfos
					.get(localIterator2.next());
			// Only user apps are kept here; system apps are left for SystemAppLoader.
			if (!StartupManagerFragment.isUserApp(localResolveInfo))
				continue;
			localArrayList.add(new AppInfo2(this.owner, localResolveInfo));
		}
		Comparator localComparator = this.owner.labelComparator;
		Collections.sort(localArrayList, localComparator);
		this.adapter.addItems(localArrayList);
		this.owner.userGrid.setOnItemClickListener(new UserItemClickListener(this));
		// Message 0 attaches the adapter to the grid, and message 1 swaps the progress layout for
		// the pager.
		this.handler.sendEmptyMessage(0);
		this.owner.uiHandler.sendEmptyMessage(1);
	}
}
