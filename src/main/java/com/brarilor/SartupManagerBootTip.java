package com.brarilor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import ikey.ayukyo.youhua.R;

/**
 * Shown after boot when startup apps from the startup manager's list are still running (extra
 * "packageNameList"). Lists them in a dialog; each can be opened in the app details to stop it.
 */
public class SartupManagerBootTip extends Activity {

	PackageManager packageManager;

	int itemSpacing;

	int itemHeight;

	/**
	 * Layout of the label beside each icon: the rest of the row.
	 */
	LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		packageManager = getPackageManager();
		Resources resources = getResources();
		itemHeight = resources.getDimensionPixelSize(R.dimen.size_38);
		itemSpacing = resources.getDimensionPixelSize(R.dimen.size_6);
		BootAppAdapter adapter = new BootAppAdapter(this, this);
		ArrayList<String> packageNames = getIntent().getStringArrayListExtra("packageNameList");
		// Apps that are gone by now are left out.
		for (String packageName : packageNames) {
			try {
				adapter.add(new AppInfoEntry(this, packageManager.getPackageInfo(packageName, 0)));
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		ListView listview = new ListView(this);
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new BootItemClickListener(this, adapter));
		// Not cancelable: each button finishes this activity.
		new AlertDialog.Builder(this).setTitle(R.string.tools_startup)
				.setMessage(R.string.boot_tip_message)
				.setView(listview)
				.setPositiveButton(R.string.file_details_attr, new ConfirmDisableAllListener(this, adapter))
				.setNegativeButton(android.R.string.cancel, new DismissFinishListener(this))
				.setCancelable(false).show();
	}
}
