/*
 * Loads the system tab on a background thread. It wraps each ResolveInfo whose app has FLAG_SYSTEM
 * set in a StartupEntry and sorts the entries with the owner's labelComparator. It then posts to
 * its SystemListHandler to attach the adapter and to uiHandler to hide the progress layout.
 */
package com.tools.assistant;

import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Builds a new adapter on each run from resolveInfos as already filled by onStart() and UserAppLoader,
 * keeping only system apps.
 */
final class SystemAppLoader extends Thread {
	final StartupEntryAdapter adapter;
	final StartupManagerFragment owner;
	Handler handler;

	SystemAppLoader(StartupManagerFragment fragment) {
		this.owner = fragment;
		this.adapter = new StartupEntryAdapter(fragment,
				fragment.getActivity());
		// Built in the constructor, so its messages run on the looper of the thread that creates
		// the loader. run() only sends to it.
		this.handler = new SystemListHandler(this);
	}

	public final void run() {
		Iterator packageNames = this.owner.resolveInfos.keySet().iterator();
		ArrayList entries = new ArrayList();
		while (packageNames.hasNext()) {
			ResolveInfo resolveInfo = (ResolveInfo) this.owner.resolveInfos
					.get(packageNames.next());
			if (StartupManagerFragment.isUserApp(resolveInfo))
				continue;
			entries.add(new StartupEntry(this.owner, resolveInfo));
		}
		Collections.sort(entries, this.owner.labelComparator);
		this.adapter.addItems(entries);
		this.owner.systemGrid.setOnItemClickListener(new SystemItemClickListener(this));
		this.handler.sendEmptyMessage(0);
		this.owner.uiHandler.sendEmptyMessage(1);
	}
}
