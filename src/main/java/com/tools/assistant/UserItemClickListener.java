package com.tools.assistant;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
	final UserAppLoader loader;

	UserItemClickListener(UserAppLoader paramUserAppLoader) {
		this.loader = paramUserAppLoader;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		AppInfo2 localAppInfo2 = (AppInfo2) this.loader.adapter
				.getItem(paramInt);
		// For this app's own row, only its saved entry is removed, since its checkbox is disabled.
		// Any other row flips its checkbox, and the checkbox listener saves the new state.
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
