package com.tools.assistant;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final AppInfo2 info;

	CheckChangeListener(AppInfo2 paramAppInfo) {
		this.info = paramAppInfo;
	}

	/**
	 * Checking stores true and unchecking removes the key, so an unticked package leaves no key
	 * behind.
	 */
	public final void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		this.info.enabled = paramBoolean;
		this.info.checkBox.invalidate();
		if (this.info.enabled)
		{
			this.info.owner.prefs.edit().putBoolean(this.info.packageName, true).commit();
		} else {
			this.info.owner.prefs.edit().remove(this.info.packageName)
					.commit();
		}
	}
}
