/*
 * Hosts the brightness dialog and offers static helpers that read and write the system brightness
 * mode, where 1 means automatic and 0 manual.
 */
package com.tools.powersaving;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

public class SaveBatteryScreenActivity extends Activity {
	
	public static void setAutoBrightness(Context context, boolean flag) {
		Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", flag ? 1 : 0);
	}

	public static boolean isAutoBrightness(Context context) {
		boolean flag;
		try {
			// A missing setting throws, and is then treated as manual mode.
			flag = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode") == 1 ? true : false;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {    
        super.onCreate(savedInstanceState);
        // The dialog finishes this activity when it closes.
        BrightnessDialog dialog = new BrightnessDialog(this,SaveBatteryScreenActivity.this);
        dialog.show();
    }
}
