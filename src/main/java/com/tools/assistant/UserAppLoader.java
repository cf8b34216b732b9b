/*
 * Loads the user tab on a background thread. It re-queries boot-completed receivers into the
 * owner's resolveInfos and wraps each one whose app lacks FLAG_SYSTEM in a StartupEntry. It sorts
 * them with labelComparator, then posts to UserListHandler to attach the adapter and to uiHandler
 * to hide the progress layout.
 */
package com.tools.assistant;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class UserAppLoader extends Thread {
	final StartupEntryAdapter adapter;
	final StartupManagerFragment owner;
	Handler handler;

	UserAppLoader(StartupManagerFragment fragment) {
		this.owner = fragment;
		this.adapter = new StartupEntryAdapter(fragment,
				fragment.getActivity());
		this.handler = new UserListHandler(this);
	}

	public final void run() {
		Iterator receivers = this.owner.packageManager
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).iterator();
		// Entries are keyed by package name, so they replace those stored by onStart(), and
		// SystemAppLoader later reads this refreshed table.
		while (receivers.hasNext()) {
			ResolveInfo resolveInfo = (ResolveInfo) receivers.next();
			this.owner.resolveInfos.put(
					resolveInfo.activityInfo.packageName,
					resolveInfo);
		}
		Iterator packageNames = this.owner.resolveInfos.keySet().iterator();
		ArrayList entries = new ArrayList();
		while (packageNames.hasNext()) {
			ResolveInfo resolveInfo = (ResolveInfo) this.owner.resolveInfos
					.get(packageNames.next());
			if (!StartupManagerFragment.isUserApp(resolveInfo))
				continue;
			entries.add(new StartupEntry(this.owner, resolveInfo));
		}
		Collections.sort(entries, this.owner.labelComparator);
		this.adapter.addItems(entries);
		this.owner.userGrid.setOnItemClickListener(new UserItemClickListener(this));
		this.handler.sendEmptyMessage(0);
		this.owner.uiHandler.sendEmptyMessage(1);
	}
}
