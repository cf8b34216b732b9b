package com.tools.assistant;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

final class SystemItemClickListener implements AdapterView.OnItemClickListener {
	final SystemAppLoader loader;

	SystemItemClickListener(SystemAppLoader paramSystemAppLoader) {
		this.loader = paramSystemAppLoader;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		AppInfo2 localAppInfo2 = (AppInfo2) this.loader.adapter
				.getItem(paramInt);
		// For this app's own package, only its saved entry is removed. Any other row flips its
		// checkbox, and CheckChangeListener stores the result.
		if (localAppInfo2.packageName.equals(this.loader.owner.getActivity()
				.getPackageName())) {
			this.loader.owner.prefs.edit()
					.remove(localAppInfo2.packageName).commit();
			
		} else {
			 CheckBox localCheckBox = localAppInfo2.checkBox;
			boolean bool = !localAppInfo2.enabled;
			 localCheckBox.setChecked(bool);
		}
	}
}
