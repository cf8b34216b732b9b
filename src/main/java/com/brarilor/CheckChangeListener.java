/*
 * Keeps a CheckableAppInfo's checked flag and the stored ignore set in step with its checkbox.
 * Checking adds the package together with its label; unchecking removes it.
 */
package com.brarilor;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final CheckableAppInfo item;

	CheckChangeListener(CheckableAppInfo item) {
		this.item = item;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.checked = isChecked;
		item.checkBox.invalidate();
		if (item.checked) {
			IgnoreActivity.addIgnored(item.host, item.label, item.packageName);
		} else
			IgnoreActivity.removeIgnored(item.host, item.packageName);
	}
}
