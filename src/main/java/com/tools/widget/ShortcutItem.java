/*
 * One row of the slot list: the location string followed by position + 1, so position 2 shows 3,
 * plus the icon and text of the slot's stored kind, which defaults to the slot's own index.
 */
package com.tools.widget;

import ikey.ayukyo.youhua.R;

final class ShortcutItem {
	final Widget6Configuration configuration;
	int textRes;
	String label;
	int iconRes;

	public ShortcutItem(Widget6Configuration configuration, int position) {
		this.configuration = configuration;
		label = (new StringBuilder(String.valueOf(configuration.getString(R.string.location))))
				.append(" ").append(position + 1).toString();
		int x = configuration.prefs.getInt("widget6" + position, position);
		iconRes = configuration.shortcutItems[x][0];
		textRes = configuration.shortcutItems[x][1];
	}
}
