/*
 * Writes the screen-off timeout chosen in OutTimePreference's spinner to system settings, in
 * milliseconds, skipping the spinner's initial preselection.
 */
package com.tools.powersaving;

import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

final class TimeoutSelectedListener implements AdapterView.OnItemSelectedListener {
	final OutTimePreference preference;
	/** The spinner reports its preselected row once when first laid out; that is no choice. */
	boolean shown;

	TimeoutSelectedListener(OutTimePreference preference) {
		this.preference = preference;
	}

	public final void onItemSelected(AdapterView<?> adapterview, View view,
			int position, long id) {
		if (!shown) {
			shown = true;
			return;
		}
		int j;
		// Row n maps to the value OutTimePreference reads back in seconds, e.g. row 3 gives 60000
		// ms, read as 60; row 9 writes -1 and any position outside 0..9 writes 0.
		switch (position) {
		default:
			j = 0;
			break;
		case 1: // '\001'
			j = 15000;
			break;
		case 2: // '\002'
			j = 30000;
			break;
		case 3: // '\003'
			j = 60000;
			break;
		case 0: // '\0'
			j = 6000;
			break;
		case 6: // '\006'
			j = 600000;
			break;
		case 5: // '\005'
			j = 300000;
			break;
		case 7: // '\007'
			j = 900000;
			break;
		case 8: // '\b'
			j = 1800000;
			break;
		case 4: // '\004'
			j = 120000;
			break;
		case 9: // '\t'
			j = -1;
			break;
		}
		// Applied at once on each real selection; there is no confirm step.
		Settings.System.putInt(preference.mContext.getContentResolver(),
				"screen_off_timeout", j);
	}

	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
