package com.tools.assistant;

import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Builds a new adapter on each run from resolveInfos as already filled by onStart() and UserAppLoader,
 * keeping only system apps.
 */
final class SystemAppLoader extends Thread {
	final AppListAdapter2 adapter;
	final StartupManagerFragment owner;
	Handler handler;

	SystemAppLoader(StartupManagerFragment paramStartupManagerFragment) {
		this.owner = paramStartupManagerFragment;
		this.adapter = new AppListAdapter2(paramStartupManagerFragment,
				paramStartupManagerFragment.getActivity());
		this.handler = new SystemListHandler(this);
	}

	public final void run() {
		Iterator localIterator = this.owner.resolveInfos.keySet().iterator();
		ArrayList localArrayList = new ArrayList();
		while (localIterator.hasNext()) {
			ResolveInfo localResolveInfo = (ResolveInfo) this.owner.resolveInfos
					.get(localIterator.next());
			if (StartupManagerFragment.isUserApp(localResolveInfo))
				continue;
			localArrayList.add(new AppInfo2(this.owner, localResolveInfo));
		}
		Comparator localComparator = this.owner.labelComparator;
		Collections.sort(localArrayList, localComparator);
		this.adapter.addItems(localArrayList);
		this.owner.systemGrid.setOnItemClickListener(new SystemItemClickListener(this));
		// Same message order as UserAppLoader: attach the adapter first, then show the pager.
		this.handler.sendEmptyMessage(0);
		this.owner.uiHandler.sendEmptyMessage(1);
	}
}
