/*
 * One press empties the whole "ignore" preferences file and the visible list. commit() finishes
 * writing before the adapter is cleared.
 */
package com.brarilor;

import android.content.Context;
import android.view.View;

final class ClearIgnoreListener implements View.OnClickListener {
	final IgnoreActivity host;

	ClearIgnoreListener(IgnoreActivity host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		host.getSharedPreferences("ignore", Context.MODE_PRIVATE).edit().clear().commit();
		host.adapter.clear();
		host.adapter.notifyDataSetChanged();
	}
}
