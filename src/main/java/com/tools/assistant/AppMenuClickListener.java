package com.tools.assistant;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

/**
 * Popup menu for one app: item 0 opens its details, 1 launches it and 2 uninstalls it. Every click
 * is reported as handled.
 */
final class AppMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	private final AppInfo3 item;
	
	final App2SdFragment fragment ;

	AppMenuClickListener(App2SdFragment paramApp2SdFragment, AppInfo3 paramAppInfo3) {
		this.fragment = paramApp2SdFragment;
		this.item = paramAppInfo3;
	}

	
	public final boolean onMenuItemClick(MenuItem paramMenuItem) {
		switch (paramMenuItem.getItemId()) {
		
		case 0:				
			Context localContext = this.fragment.getActivity();
			String str2 = this.item.packageName;
			SystemUtils.openAppDetails(localContext, str2);		
			break;
		  
		case 1:
			try {
				Intent localIntent1 = this.fragment.packageManager.getLaunchIntentForPackage(this.item.packageName);
				// If the package has no launch intent, nothing happens.
				if (localIntent1 == null)
					return true;
				this.fragment.startActivity(localIntent1);
			}
			catch (Exception localException) {
				String str1 = this.fragment.getString(R.string.switchto_fail);
				Toast.makeText(this.fragment.getActivity(), str1, 0).show();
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
