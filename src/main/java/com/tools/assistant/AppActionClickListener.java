/*
 * Handles the action dialog for one app in the App2Sd list. Choice 0 uninstalls the item's
 * package, choice 1 launches it, and choice 2 opens its system details page. Any other index does
 * nothing. Every call goes through the host fragment's activity or package manager, so the
 * fragment must still be attached when a button is tapped.
 */
package com.tools.assistant;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.brarilor.tools.SystemUtils;

import ikey.ayukyo.youhua.R;

final class AppActionClickListener implements DialogInterface.OnClickListener
{
	private final App2SdItem target;
	final App2SdFragment host;
	
	AppActionClickListener(App2SdFragment host, App2SdItem target)
	{
		super();
		this.target = target;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
			case 0:
				SystemUtils.uninstallApp(host.getActivity(), target.packageName);				
			break;
				
			case 1:
				try
				{
					// A missing launch intent returns silently. The failure toast appears only
					// when an exception is thrown.
					Intent intent = host.packageManager.getLaunchIntentForPackage(target.packageName);
					if(intent != null)
						host.startActivity(intent);
					
					return;
				}
				catch (Exception e)
				{
				}
				
				Toast.makeText(host.getActivity(), host.getString(R.string.switchto_fail), Toast.LENGTH_SHORT).show();
				return;
				
			case 2:
				SystemUtils.openAppDetails(host.getActivity(), target.packageName);
				return;
				
			default:
				return;
		}
	}
}
