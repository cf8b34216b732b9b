/*
 * Opens the system battery usage summary screen, started from the owning process fragment, when
 * its button is tapped.
 */
package com.tools.assistant;

import android.content.Intent;
import android.view.View;

final class PowerUsageClickListener implements View.OnClickListener {
    final ProcessUsageFragment owner;
    PowerUsageClickListener(final ProcessUsageFragment owner) {
    	this.owner = owner;
    }
	@Override
	public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        owner.startActivity(intent);
	}
}
