/*
 * Mirrors a StartupEntry's checkbox into its enabled flag and the owner's preferences. Checking
 * stores true under the package name and unchecking removes that key, so only enabled packages
 * remain as keys.
 */
package com.tools.assistant;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final StartupEntry info;

	CheckChangeListener(StartupEntry entry) {
		this.info = entry;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.info.enabled = isChecked;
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
