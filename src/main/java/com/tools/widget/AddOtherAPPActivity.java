/*
 * Activity that only fetches the package manager when created; it sets no content view.
 */
package com.tools.widget;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AddOtherAPPActivity extends Activity {


	PackageManager mPackageManager;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    mPackageManager = getPackageManager();
	}
}
