package com.brarilor.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page and titled with the adapter's getPageTitle. A tap
 * on a tab opens its page, and an indicator line under the current tab follows the scrolling. The
 * strip listens to the pager itself and passes every page callback on to the listener given to
 * setOnPageChangeListener. The style setters restyle the tabs that already exist.
 */
public class PagerSlidingTabStrip extends LinearLayout
		implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager pager;
	/** Receives the pager's callbacks after the strip. */
	private ViewPager.OnPageChangeListener delegate;
	/** The page the indicator starts from, and how far it has moved towards the next one. */
	private int currentPosition;
	private float currentOffset;

	private final Paint indicatorPaint = new Paint();
	private final Paint dividerPaint = new Paint();
	private int indicatorHeight;
	private boolean shouldExpand;
	private int tabPadding;
	private int textSize;
	private int textColor = 0xFF666666;
	private int tabBackground = android.R.drawable.list_selector_background;

	public PagerSlidingTabStrip(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		indicatorPaint.setColor(0xFF666666);
		dividerPaint.setColor(0x1A000000);
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				getResources().getDisplayMetrics());
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
	}

	/** Builds one tab per page and starts listening to the pager. */
	public void setViewPager(final ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setMaxLines(1);
			tab.setOnClickListener(this);
			addView(tab);
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
		delegate = listener;
	}

	/** Tabs share the width equally. */
	public void expandTabs() {
		shouldExpand = true;
		updateTabStyles();
	}

	/** No dividers between the tabs. */
	public void hideDividers() {
		dividerPaint.setColor(Color.TRANSPARENT);
		invalidate();
	}

	/** Left and right padding of each tab, in pixels. */
	public void setTabPaddingLeftRight(final int padding) {
		tabPadding = padding;
		updateTabStyles();
	}

	/** Height of the indicator line, in pixels. */
	public void setIndicatorHeight(final int height) {
		indicatorHeight = height;
		invalidate();
	}

	/** Text size of the tab titles, in pixels. */
	public void setTextSize(final int size) {
		textSize = size;
		updateTabStyles();
	}

	/** Colour of the indicator line. */
	public void setIndicatorColor(final int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	/** Colour of the tab titles. */
	public void setTextColor(final int color) {
		textColor = color;
		updateTabStyles();
	}

	/** No background on the tabs, so a press shows no highlight. */
	public void clearTabBackground() {
		tabBackground = 0;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setLayoutParams(shouldExpand
					? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(textColor);
			tab.setBackgroundResource(tabBackground);
		}
		invalidate();
	}

	@Override
	public void onClick(final View tab) {
		pager.setCurrentItem(indexOfChild(tab));
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		int height = getHeight();
		for (int i = 0; i < getChildCount() - 1; i++) {
			int x = getChildAt(i).getRight();
			canvas.drawLine(x, height / 4, x, height * 3 / 4, dividerPaint);
		}
		View tab = getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		if (currentOffset > 0 && currentPosition < getChildCount() - 1) {
			View next = getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
		currentPosition = position;
		currentOffset = positionOffset;
		invalidate();
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(final int position) {
		currentPosition = position;
		currentOffset = 0;
		invalidate();
		if (delegate != null) {
			delegate.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}
	}
}
