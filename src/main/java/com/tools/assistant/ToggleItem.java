package com.tools.assistant;

/**
 * One toggle row: an icon for each state, a label resource and the current state.
 */
public final class ToggleItem {
	boolean checked;
	final PowerSaverFragment owner;
	int onIconRes;
	int offIconRes;
	int labelRes;

	public ToggleItem(PowerSaverFragment paramFragment, int paramInt1,
			int paramInt2, int paramInt3) {
		this.owner = paramFragment;
		this.onIconRes = paramInt1;
		this.offIconRes = paramInt2;
		this.labelRes = paramInt3;
		  }
}
