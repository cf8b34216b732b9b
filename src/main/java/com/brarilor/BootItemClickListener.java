package com.brarilor;

import android.view.View;
import android.widget.AdapterView;
import com.brarilor.tools.SystemUtils;

/**
 * When user clicks on an item.
 * dim the selected item and open the info window.
 */
final class BootItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The boot tip activity.
	 */
	final SartupManagerBootTip activity;
	
	/**
	 * The adapter.
	 */
	private final BootAppAdapter adapter;
	
	
	
	/**
	 * The constructor.
	 */
	BootItemClickListener(final SartupManagerBootTip activity, final BootAppAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	
	/**
	 * Opens the tapped app's details, then greys its row so the user can see which apps were
	 * already visited. The position indexes the adapter, whose items must all be AppInfoEntry.
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, 
			final int position, final long id) {
		final AppInfoEntry item = (AppInfoEntry)adapter.getItem(position);
		
		SystemUtils.openAppDetails(activity, item.packageName);
		
		adapter.dimItem(position);
	}
	
}
