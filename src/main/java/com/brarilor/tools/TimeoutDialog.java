package com.brarilor.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tools.powersaving.OutTimePreference;

import ikey.ayukyo.youhua.R;

/**
 * Shows the screen-off timeout row of OutTimePreference: its spinner marks the current timeout, and
 * TimeoutSelectedListener writes the chosen one. It shows itself.
 */
public final class TimeoutDialog extends Dialog {

	public TimeoutDialog(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		OutTimePreference preference = new OutTimePreference(context);
		preference.entries = context.getResources().getStringArray(R.array.screen_timeout_item);
		preference.text = context.getString(R.string.txt_outTime);
		setContentView(preference.getView(null, null));
		show();
	}
}
