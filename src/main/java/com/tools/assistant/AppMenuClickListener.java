/*
 * Handles the popup menu for one app row of an App2SdFragment. Item id 0 opens the app's details
 * screen, 1 launches the app, and 2 starts its uninstall, each using the package name of the
 * App2SdItem given at construction. Every click returns true, so the menu event counts as
 * consumed.
 */
package com.tools.assistant;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

final class AppMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	private final App2SdItem item;
	
	final App2SdFragment fragment ;

	AppMenuClickListener(App2SdFragment fragment, App2SdItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	
	public final boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		
		case 0:				
			SystemUtils.openAppDetails(this.fragment.getActivity(), this.item.packageName);		
			break;
		  
		case 1:
			try {
				Intent intent = this.fragment.packageManager.getLaunchIntentForPackage(this.item.packageName);
				// A package with no launchable activity yields a null intent, and the click is
				// then consumed without any message.
				if (intent == null)
					return true;
				this.fragment.startActivity(intent);
			}
			catch (Exception e) {
				// Any failure to start the activity is reported with a short toast instead of
				// propagating.
				Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.switchto_fail), Toast.LENGTH_SHORT).show();
			}
			break;
		  
		case 2:
			SystemUtils.uninstallApp(this.fragment.getActivity(), this.item.packageName );
			break;
			
		default:
		}
		return true;
	}
}
