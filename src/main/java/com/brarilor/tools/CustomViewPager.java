package com.brarilor.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The main screen's pager, declared in layout tabs as R.id.pager. */
public class CustomViewPager extends ViewPager {
	public CustomViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
