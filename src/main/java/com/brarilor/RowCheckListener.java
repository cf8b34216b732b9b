package com.brarilor;

import android.widget.CompoundButton;

/**
 * Update the command of the row when checked/unchecked.
 */
final class RowCheckListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * The row view.
	 */
	final ProcessItemView rowView;
	
	
	
	/**
	 * The constructor.
	 * @param row The row
	 */
	RowCheckListener(final ProcessItemView row) {
		rowView = row;
	}

	
	/**
	 * Keeps item.killable equal to the box state, then redraws the item's current check box.
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		rowView.item.killable = isChecked;
		rowView.item.checkBox.invalidate();
	}
}
