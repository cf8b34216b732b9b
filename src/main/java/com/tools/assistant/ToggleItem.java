/*
 * Holds one power-saver tile: the on icon, off icon and label resource ids, plus the checked state
 * that selects which icon is shown.
 */
package com.tools.assistant;

public final class ToggleItem {
	boolean checked;
	final PowerSaverFragment owner;
	int onIconRes;
	int offIconRes;
	int labelRes;

	public ToggleItem(PowerSaverFragment fragment, int onIconRes,
			int offIconRes, int labelRes) {
		this.owner = fragment;
		this.onIconRes = onIconRes;
		this.offIconRes = offIconRes;
		this.labelRes = labelRes;
		  }
}
