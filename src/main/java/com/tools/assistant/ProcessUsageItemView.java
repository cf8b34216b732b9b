/*
 * Builds the row entirely in code: a square icon, then a bold single-line label that takes all
 * spare width, then the CPU text at the right edge. Sizes and padding are read through
 * owner.owner, so every row built from the same owning object matches.
 */
package com.tools.assistant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the battery-use grid: a process's icon, label and CPU share.
 * 
 */
final class ProcessUsageItemView extends LinearLayout {

	final ProcessInfo owner;

	public ProcessUsageItemView(ProcessInfo processInfo, Context ctx) {
		super(ctx);
		this.owner = processInfo;
		setOrientation(HORIZONTAL);
		// Padding and icon size come from the owning fragment so every row matches.
		setPadding(this.owner.owner.padding, this.owner.owner.padding, this.owner.owner.padding,
				this.owner.owner.padding);
		// ARGB white at alpha 0x18 out of 0xff, a faint tint over whatever lies behind.
		setBackgroundColor(Color.parseColor("#18ffffff"));
		setGravity(Gravity.CENTER_VERTICAL);

		ImageView image = new ImageView(ctx);
		image.setImageDrawable(processInfo.icon);
		// Width and height are both columnWidth, so the icon is square.
		this.addView(image, this.owner.owner.columnWidth, this.owner.owner.columnWidth);

		LinearLayout linearLayout = new LinearLayout(ctx);
		linearLayout.setOrientation(VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setPadding(2, 0, 0, 0);

		final TextView textView1 = new TextView(ctx);
		textView1.setTextSize(18);
		textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// A single line keeps long labels from growing the row height.
		textView1.setSingleLine(true);
		textView1.setText(processInfo.label);
		textView1.setTextColor(Color.rgb(255, 255, 255));
		linearLayout.addView(textView1);
		// Weight 1.0 on a wrap-content child gives it the leftover width, pushing textView2 to the
		// end.
		this.addView(linearLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		final TextView textView2 = new TextView(ctx);
		textView2.setText(processInfo.cpuText);
		textView2.setTextSize(18);
		textView2.setTextColor(Color.rgb(255, 255, 255));
		textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView2.setSingleLine(true);
		textView2.setPadding(5, 0, 0, 0);
		this.addView(textView2);
	}
}
