package com.brarilor.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A pie chart. Segment i is drawn in colors[i] from ranges[i][0] sweeping ranges[i][1] degrees,
 * in order, so later segments cover earlier ones. 0 degrees is at 12 o'clock, positive sweeps turn
 * clockwise and negative ones counter-clockwise.
 */
public final class CircleProgressView extends View {
	/** Width and height in pixels. */
	private final int size;
	/** One paint per segment. */
	private final Paint[] paints;
	/** {start, sweep} in degrees, one pair per segment. */
	private int[][] ranges;
	private final RectF oval;

	/**
	 * @param colors "#rrggbb" strings, one per segment
	 * @param ranges {start, sweep} pairs, one per color
	 */
	public CircleProgressView(final Context context, final int size, final String[] colors,
			final int[][] ranges) {
		super(context);
		this.size = size;
		this.ranges = ranges;
		oval = new RectF(0, 0, size, size);
		paints = new Paint[colors.length];
		for (int i = 0; i < colors.length; i++) {
			paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
			paints[i].setColor(Color.parseColor(colors[i]));
		}
	}

	/** Replaces the segments; the caller invalidates. */
	public void setRanges(final int[][] ranges) {
		this.ranges = ranges;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		for (int i = 0; i < ranges.length; i++) {
			canvas.drawArc(oval, ranges[i][0] - 90, ranges[i][1], true, paints[i]);
		}
	}
}
