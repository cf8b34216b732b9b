package com.brarilor.tools;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ikey.ayukyo.youhua.R;

/** Provides a list for choosing the screen-off timeout; it shows itself. */
public final class TimeoutDialog extends Dialog
		implements AdapterView.OnItemClickListener {
	/**
	 * Timeouts in milliseconds, in the order of R.array.screen_timeout_item. -1 is "never", the
	 * same values as the screen settings' spinner (com.tools.powersaving.TimeoutSelectedListener).
	 */
	private static final int[] TIMEOUTS = {
			6000, 15000, 30000, 60000, 120000, 300000, 600000, 900000, 1800000, -1
	};

	public TimeoutDialog(final Context context) {
		super(context);
		setTitle(R.string.txt_outTime);
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice,
				context.getResources().getStringArray(R.array.screen_timeout_item)));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The current timeout is marked; a value outside the list marks nothing.
		int current = Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, -2);
		for (int i = 0; i < TIMEOUTS.length; i++) {
			if (TIMEOUTS[i] == current) {
				list.setItemChecked(i, true);
			}
		}
		list.setOnItemClickListener(this);
		setContentView(list);
		show();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		Settings.System.putInt(getContext().getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUTS[position]);
		dismiss();
	}
}
