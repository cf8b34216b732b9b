/*
 * Builds one row of the process list: an icon, a bold title, a summary line, and either a trailing
 * arrow or a checkbox bound to the process's killable flag. The text color follows the process
 * category. The icon and summary string are cached on the AppProcess so later rows reuse them, and
 * sizes come from the owning list's gap and cellWidth fields.
 */
package com.brarilor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brarilor.tools.MediaUtils;
import ikey.ayukyo.youhua.R;

/**
 * The view (item) in the list of processes.
 */
final class ProcessItemView extends LinearLayout {

	/**
	 * The process info.
	 */
	final AppProcess item;

	
	
	/**
	 * Create a view of the item.
	 * 
	 * @param process The process
	 * @param context The context
	 */
	public ProcessItemView(final AppProcess process, final Context context) {
		super(context);
		
		item = process;
		
		// A null icon marks a process not yet shown, so icon and summary are built once and reused
		// by later rows. The CPU usage is divided by 100.0, so 1234 shows as 12.34.
		if(process.icon == null) {
			process.icon = process.appInfo.loadIcon(process.owner.packageManager);
			process.summary = process.owner.cpuLabel+ process.cpuUsage / 100.0+ 
							"%, "+ process.owner.memLabel+ MediaUtils.formatSizeFromKb(process.memoryPages * ProcessListView.PAGE_SIZE_KB);
		}
		
		setOrientation(HORIZONTAL);
		setPadding(process.owner.gap,
				   process.owner.gap,
				   process.owner.gap,
				   process.owner.gap);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.parseColor("#18ffffff"));
		
		final ImageView icon = new ImageView(context);
		icon.setImageDrawable(process.icon);
		// The icon cell is a square, cellWidth pixels wide and high.
		addView(icon, process.owner.cellWidth, process.owner.cellWidth);
		
		final LinearLayout labels = new LinearLayout(context);
		labels.setOrientation(LinearLayout.VERTICAL);
		labels.setGravity(Gravity.CENTER_VERTICAL);
		labels.setPadding(2, 0, 0, 0);
		
		final TextView title = new TextView(context);
		title.setTextSize(18f);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title.setSingleLine(true);
		title.setText(process.label);
		title.setTextColor(Color.rgb(255, 255, 255));
		labels.addView(title);
		
		final TextView summary = new TextView(context);
		// Categories 20, 22 and 23 share cyan, and any value not listed, for example 40, falls
		// through to green.
		switch(process.category) {
			case 0: // gray
				summary.setTextColor(Color.GRAY);
				title.setTextColor(Color.GRAY);
				break;
			case 10: // white
				summary.setTextColor(Color.WHITE);
				title.setTextColor(Color.WHITE);
				break;
			case 20: // cyan
			case 22:
			case 23:
				summary.setTextColor(Color.CYAN);
				title.setTextColor(Color.CYAN);
				break;
			case 30: // magenta
				summary.setTextColor(Color.MAGENTA);
				title.setTextColor(Color.MAGENTA);
				break;
			default:
				summary.setTextColor(Color.GREEN);
				title.setTextColor(Color.GREEN);
				break;
		}
		summary.setSingleLine(true);
		// Negative top padding pulls the summary up against the title.
		summary.setPadding(0, -3, 0, 0);
		summary.setText(process.summary);
		labels.addView(summary);
		// A weight of 1 lets the labels take the width left between the icon and the trailing
		// widget.
		addView(labels, new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1f));
		
		// Categories 22 and 30 get an arrow instead of a checkbox, so their checkBox field is not
		// set here.
		if(process.category == 22 ||
		   process.category == 30) {
			final ImageView arrow = new ImageView(context);
			arrow.setImageResource(R.drawable.arrow_right);
			addView(arrow, new LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					LayoutParams.FILL_PARENT));

		}
		else {
			// The new box replaces any earlier one stored on the process, so RowCheckListener
			// reaches the box of the most recently built row.
			process.checkBox = new CheckBox(process.owner.activity);
			process.checkBox.setFocusable(false);
			// The state is set before the listener is attached, so this initial setChecked does
			// not call back into RowCheckListener.
			process.checkBox.setChecked(process.killable);
			process.checkBox.setOnCheckedChangeListener(new RowCheckListener(this));
			addView(process.checkBox, new LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT));
		}
	}

}
