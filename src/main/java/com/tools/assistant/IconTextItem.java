package com.tools.assistant;

/**
 * Pairs an icon resource and a text resource for one tab with the fragment whose dimensions size
 * it.
 */
public final class IconTextItem {
	int iconRes;
	int textRes;

	final ToolsListFragment owner;

	public IconTextItem(ToolsListFragment toolsListFragment, int iconRes, int textRes) {
		this.owner = toolsListFragment;
		this.iconRes = iconRes;
		this.textRes = textRes;
	}
}
