package ikey.ayukyo.youhua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.brarilor.BootService;

/**
 * The boot receiver that the "Run at startup" setting enables and disables. At boot it mutes the
 * ringer when "Silent startup" is on and starts BootService.
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getSharedPreferences(context.getPackageName(), 0).getBoolean("mute", false)) {
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
		context.startService(new Intent(context, BootService.class));
	}
}
