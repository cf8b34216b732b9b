/*
 * Lets the user pick the sort order saved under processSort. Above GINGERBREAD_MR1 it inflates the
 * process_s menu into a PopupMenu, ticks the current choice and passes clicks to
 * SortMenuClickListener. Older levels get a single-choice dialog whose pick is saved by
 * SortChoiceListener and applied by the OK or cancel listener.
 */
package com.brarilor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import ikey.ayukyo.youhua.R;

final class SortClickListener implements View.OnClickListener {

	final ProcessListView owner;

	SortClickListener(ProcessListView owner) {
		this.owner = owner;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(View view) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			PopupMenu popupMenu = new PopupMenu(owner.activity, view);
			popupMenu.getMenuInflater().inflate(R.layout.process_s,
					popupMenu.getMenu());
			int sort = ProcessListView.prefs.getInt(
					"processSort", 0);
			// Values of 3 and up are left unticked, as no sort option uses them.
			if (sort < 3)
				popupMenu.getMenu().getItem(sort).setChecked(true);
			popupMenu.setOnMenuItemClickListener(new SortMenuClickListener(
					this));
			popupMenu.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					owner.activity)
					.setTitle(R.string.select)
					.setSingleChoiceItems(
							new String[] {
									owner.activity
											.getString(R.string.name),
									owner.cpuLabel, owner.memLabel },
							ProcessListView.prefs
									.getInt("processSort", 0),
							new SortChoiceListener(this))
					.setNeutralButton(android.R.string.ok,
							new SortOkListener(this))
					.setOnCancelListener(new SortCancelListener(this));
			builder.show();
		}
	}

}
