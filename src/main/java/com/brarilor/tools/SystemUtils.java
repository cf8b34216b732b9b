package com.brarilor.tools;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Utility methods for system settings, application management and ads.
 */
public final class SystemUtils {
	/** Ad unit ID. */
	public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/** Singleton ad view instance. */
	public static AdView adView;
	/** The ad container where the ad is loaded. */
	static LinearLayout adContainer;
	/** A state for whether to show the ads. -1 = not read yet, 2 = hide ad(s). */
	private static int adState = -1;
	/** The screen width at the time the last ad view was created. */
	private static int lastAdWidth;

	/** Return an intent that opens up the application details screen of the
	 * application given in the argument.
	 *
	 * @param packageName String
	 * @return Intent
	 */
	public static Intent getAppDetailsIntent(final String packageName) {
		Intent intent;

		// Above SDK 8 the public details action with a package: URI is used, and the explicit
		// class pins it to the system settings app. SDK 8 and older name the settings activity
		// directly, and each expects the package under its own extra key.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			intent = new Intent(
					"android.settings.APPLICATION_DETAILS_SETTINGS",
					Uri.parse("package:"
							+ packageName));

			intent.setClassName("com.android.settings",
					"com.android.settings.applications.InstalledAppDetails");
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("pkg", packageName);
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setComponent(ComponentName
					.unflattenFromString(
							"com.android.settings/.InstalledAppDetails"));
			intent.putExtra("com.android.settings.ApplicationPkgName",
					packageName);
		}
		return intent;
	}

	/** Show an ad in the container.
	 *
	 * @param activity the activity from which to call this
	 * @param adContainer the ad container
	 */
	public static void showAd(final Activity activity,
			final LinearLayout adContainer) {
		// The ad state is read from preferences once per process and then kept in this private
		// field, so a stored change takes effect only after the process restarts.
		if (adState == -1) { // no ad state set yet
			SharedPreferences prefs = activity
					.getSharedPreferences("isNoAd", 0);
			adState = prefs.getInt("adState", -1);
			if (adState == -1) { // nothing stored: show ads by default
				adState = prefs.getInt("adState", 1);
			}
		}

		// Check whatever we want to show an ad or not
		if (adState != 2) {
			// We want to show an ad, now we will check the Internet connection
			ConnectivityManager connMgr = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any active network counts. Without one nothing happens and lastAdWidth stays
			// unchanged, so the next call tries again.
			boolean isConnected = connMgr != null
					&& connMgr.getActiveNetworkInfo() != null;
			if (isConnected) {
				/* Re-create the ad when the screen width has changed,
				 * otherwise move the existing ad view into the new container
				 */
				int screenWidth = MediaUtils.getScreenWidth(activity);
				// lastAdWidth starts at 0, so the first call always builds a new ad view. A
				// rotation that changes the width builds another one.
				if (screenWidth != lastAdWidth) {
					lastAdWidth = screenWidth;
					new AdLoaderThread(activity, adContainer).start();
				} else {
					// A view can have only one parent, so the shared ad view leaves the old
					// container before joining the new one. The new container is recorded even
					// when nothing was moved.
					if (SystemUtils.adContainer != null
							&& SystemUtils.adContainer.getChildCount() > 0) {
						SystemUtils.adContainer
								.removeView(SystemUtils.adView);
						adContainer.addView(SystemUtils.adView);
					}
					SystemUtils.adContainer = adContainer;
				}
			}
		}
	}

	/** Initiates uninstalling of an application.
	 * @param context the application context
	 * @param packageName the name of the package to uninstall
	 */
	public static void uninstallApp(final Context context,
			final String packageName) {
		Uri packageUri = Uri.fromParts("package", packageName, null);
		// ACTION_DELETE shows the system uninstall prompt, so nothing is removed until the user
		// confirms.
		Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
		context.startActivity(intent);
	}

	/** Set whether the airplane mode is enabled.
	 *
	 * @param enable new state
	 * @param context context from where to call this
	 */
	public static void setAirplaneMode(final Context context,
			final boolean enable) {
		// Writing this setting throws where the app may not change it. The catch then opens a
		// settings screen so the user can switch it by hand.
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON,
					enable ? 1 : 0);
			// create an intent to notify other apps of the changed state
			Intent intent = new Intent(
					Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra(
							"state", enable);
			// The broadcast goes out after the write, so receivers that read the setting see the
			// new value.
			context.sendBroadcast(intent);
		} catch (Exception e) {
			System.out.println("Exception");
			try {
				context.startActivity(
						new Intent(
								Settings.ACTION_AIRPLANE_MODE_SETTINGS));
			} catch (Exception e1) {
				// Reached when the airplane-mode screen cannot be started; a failure here
				// propagates to the caller.
				context.startActivity(
						new Intent(
								Settings.ACTION_SETTINGS));
			}

		}
	}

	/** Determine whether this is the official package and the Play Store
	 * app is installed.
	 *
	 * @param activity the activity context
	 * @return boolean
	 */
	public static boolean isPaidVersionInstalled(final Activity activity) {
		boolean result = false;
		// Check only if we're running the official package
		if (activity.getPackageName().equals("com.brarilor")) {
			try {
				activity.getPackageManager().getPackageInfo(
						"com.android.vending", 0);
				result = true; // the Play Store is installed
			} catch (PackageManager.NameNotFoundException e) {
				// It was not installed, simply return false
			}
		}
		return result;
	}

	/** Reports whether the airplane mode is enabled.
	 *
	 * @param context a context reference
	 * @return boolean airplane mode state
	 */
	public static boolean isAirplaneModeOn(final Context context) {
		// A missing setting reads as -1 and so counts as off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, -1) == 1;
	}

	/** Return the bluetooth state modulo 10, either one of :
	 * 0 = disabled
	 * 1 = enabling
	 * 2 = enabled
	 * 3 = disabling
	 * -1 = unknown
	 * @param context an instance of a context
	 * @return int BT state.
	 */
	public static int getBluetoothState(final Context context) {
		int result;
		try {
			Object bluetoothService =
					context.getSystemService(
							Context.BLUETOOTH_SERVICE);
			// When the bluetooth system service is unavailable, the default adapter is fetched by
			// reflection. Any reflection failure falls back to the settings value below.
			if (bluetoothService == null) {
				bluetoothService =
						Class.forName(
								"android.bluetooth.BluetoothAdapter")
								.getMethod("getDefaultAdapter")
								.invoke(null);
			}
			result = (Integer) bluetoothService.getClass()
					.getMethod("getState").invoke(bluetoothService);
		} catch (Exception e) {
			try {
				result = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.BLUETOOTH_ON);
				// The settings value 1 means on and is mapped to 2 to match the enabled state; 0
				// stays disabled.
				if (result == 1) {
					result = 2;
				}
			} catch (Settings.SettingNotFoundException e1) {
				e1.printStackTrace();
				result = -1;
			}
		}
		// Adapter states run from 10 to 13, so modulo 10 yields 0 to 3; for example 12 (on)
		// becomes 2. Values below 10 pass unchanged, and -1 % 10 stays -1 in Java.
		return result % 10;
	}

	/** Open the paid app's Play Store page.
	 *
	 * @param activity an activity context
	 */
	public static void openPaidAppPage(final Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id="
						+ "com.androidassistant.paid"));
		activity.startActivity(intent);
	}

	/** Opens application details by package name.
	 * @param c a context
	 * @param packageName the name of the package to show details for
	 */
	public static void openAppDetails(final Context c,
			final String packageName) {
		Intent intent;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			intent = new Intent(
					"android.settings.APPLICATION_DETAILS_SETTINGS",
					Uri.parse("package:"
							+ packageName));

			intent.setClassName("com.android.settings",
					"com.android.settings.applications.InstalledAppDetails");
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("pkg", packageName);
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setComponent(ComponentName
					.unflattenFromString(
							"com.android.settings/.InstalledAppDetails"));
			intent.putExtra("com.android.settings.ApplicationPkgName",
					packageName);
		}
		c.startActivity(intent);
	}

	/** Sets the Bluetooth state.
	 * @param context a context reference
	 * @param enabled the new state
	 */
	public static void setBluetoothEnabled(final Context context,
			final boolean enabled) {
		try {
			Object bluetoothService =
					context.getSystemService(
							Context.BLUETOOTH_SERVICE);
			if (bluetoothService == null) {
				bluetoothService =
						Class.forName(
								"android.bluetooth.BluetoothAdapter")
								.getMethod("getDefaultAdapter")
								.invoke(null);
			}
			if (enabled) {
				bluetoothService.getClass().getMethod("enable")
				.invoke(bluetoothService);
			} else {
				bluetoothService.getClass().getMethod("disable")
				.invoke(bluetoothService);
			}
		} catch (Exception e) {
			// If the reflective call fails, the public adapter API is tried. A device without
			// bluetooth has no default adapter, and then nothing changes.
			BluetoothAdapter adapter =
					BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				if (enabled) {
					adapter.enable();
				} else {
					adapter.disable();
				}
			}
		}
	}

	/** Return the wifi state.
	 * @param context a context reference
	 * @return -1 if the state cannot be read, see {@link WifiManager}
	 */
	public static int getWifiState(final Context context) {
		// Any failure, including a missing wifi service, leaves state at -1.
		int state = -1;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			state = wifiManager.getWifiState();
		} catch (Exception e) {
		}
		return state;
	}

	/** Applies the language chosen in the preferences. */
	public static void applyLanguage(final Activity activity) {
		SharedPreferences prefs =
				activity.getSharedPreferences(
						activity.getPackageName(), Context.MODE_PRIVATE);
		// The key is spelled "lauguage" and must match the key used where the index is written.
		// -1, also returned when nothing is stored, keeps the system locale.
		int index = prefs.getInt(
				"lauguage",
				-1);
		if (index != -1) {
			Resources res = activity.getResources();
			Configuration conf = res.getConfiguration();
			// A saved index selects its locale by position, so reordering these cases changes what
			// existing saved values mean.
			switch (index) {
			case 0:
				conf.locale = new Locale(
						"de");
				break;
			case 1:
				conf.locale = new Locale(
						"en");
				break;
			case 2:
				conf.locale = new Locale(
						"es");
				break;
			case 3:
				conf.locale = new Locale(
						"fr");
				break;
			case 4:
				conf.locale = new Locale(
						"it");
				break;
			case 5:
				conf.locale = new Locale(
						"nl");
				break;
			case 6:
				conf.locale = new Locale(
						"no");
				break;
			case 7:
				conf.locale = new Locale(
						"pl");
				break;
			case 8:
				conf.locale = new Locale(
						"pt");
				break;
			case 9:
				conf.locale = new Locale(
						"sl");
				break;
			case 10:
				conf.locale = new Locale(
						"sv");
				break;
			case 11:
				conf.locale = new Locale(
						"vi");
				break;
			case 12:
				conf.locale = new Locale(
						"tr");
				break;
			case 13:
				conf.locale = new Locale(
						"ru");
				break;
			case 14:
				conf.locale = new Locale(
						"iw");
				break;
			case 15:
				conf.locale = new Locale(
						"ar");
				break;
			case 16:
				conf.locale = new Locale(
						"hi");
				break;
			case 17:
				conf.locale = new Locale(
						"th");
				break;
			case 18:
				conf.locale = new Locale(
						"ko");
				break;
			case 19:
				conf.locale = java.util.Locale.SIMPLIFIED_CHINESE;
				break;
			case 20:
				conf.locale = java.util.Locale.TRADITIONAL_CHINESE;
				break;
			case 21:
				conf.locale = new Locale(
						"ja");
				break;
			case 22:
				conf.locale = new Locale(
						"el");
				break;

			// An index outside 0 to 22 keeps the current locale, but the configuration is still
			// applied below.
			default:
				break;
			}
			// Only resources loaded after this call use the new locale, so it needs to run before
			// views are inflated.
			res.updateConfiguration(conf, res.getDisplayMetrics());
		}
	}

	/** Set the wifi state.
	 * @param context a context reference
	 * @param enabled the state to set
	 */
	public static void setWifiEnabled(final Context context,
			final boolean enabled) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(enabled);
	}

	/**
	 * Returns the {@link AdSize} that best fits the screen width in portrait
	 * orientation; in landscape the default size is used.
	 *
	 * @return the suggested {@link AdSize} for the given context
	 */
	public static AdSize getAdSize(final Activity context) {
		AdSize adSize = AdSize.SMART_BANNER; // phone is default

		// Landscape always keeps the default size, whatever the width.
		if (context.getResources().getConfiguration().orientation
		        == Configuration.ORIENTATION_PORTRAIT) {

		    // Determines the width of the device's screen
		    Display display = ((WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		    DisplayMetrics outMetrics = new DisplayMetrics();
		    display.getMetrics(outMetrics);
		    double deviceDpi = outMetrics.density;
		    // Width in dp: for example 1080 px at density 3.0 gives 360 dp, below 468, so the
		    // first size is used. The 468 and 728 dp thresholds select the other two sizes.
		    double deviceWidth = outMetrics.widthPixels / deviceDpi;

		    if (deviceWidth < 468.0) {
		      adSize = AdSize.SMART_BANNER;
		    } else if (deviceWidth < 728.0) {
		      adSize = AdSize.FULL_BANNER;
		    } else {
		      adSize = AdSize.LEADERBOARD;
		    }
		}

		return adSize;

	}

    /** Sets whether Haptic Feedback is enabled.
     * <pre>
     * Setting name: haptic_feedback_enabled
     * </pre>
     *
     * @param enabled the new state
     * @param context a context that is used to access the settings database
     */
    public static void setHapticFeedback(final Context context,
            final boolean enabled) {
        // Writing system settings needs the WRITE_SETTINGS permission. Without it putInt throws
        // and the exception reaches the caller; the same holds for auto rotation below.
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled ? 1 : 0);
    }

    /** Return whether Haptic Feedback is enabled.
     * <pre>
     * Setting name: haptic_feedback_enabled
     * </pre>
     *
     * @param context a context that is used to access the settings database
     * @return boolean
     */
    public static boolean isHapticFeedbackEnabled(final Context context) {
        // A missing setting reads as 0, so it counts as disabled.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    /** Set whether auto rotation is enabled.
     * <pre>
     * Setting name: accelerometer_rotation
     * </pre>
     *
     * @param enabled the new state
     * @param context a context that is used to access the settings database
     */
    public static void setAutoRotate(final Context context,
            final boolean enabled) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    /** Return whether auto rotation is enabled.
     * <pre>
     * Setting name: accelerometer_rotation
     * </pre>
     *
     * @param context a context that is used to access the settings database
     * @return boolean
     */
    public static boolean isAutoRotateEnabled(final Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Return whether GPS location services are enabled.
     *
     * @param context a context that is used to access the settings database
     * @return boolean
     */
    public static boolean isGpsEnabled(final Context context) {
        // The setting is a comma-separated provider list such as "network,gps", and a substring
        // match on gps decides.
        return Settings.System.getString(context.getContentResolver(),
                Settings.System.LOCATION_PROVIDERS_ALLOWED)
                .contains("gps");
    }

    /** Open the location settings page, or on older platforms toggle GPS
     * through the settings widget.
     *
     * @param context a context that is used to start the settings
     * @return boolean true if GPS was toggled through the settings widget
     */
    public static boolean openLocationSettings(final Context context) {
        boolean result = false;
        // Above SDK 8 only the settings screen opens, and false is returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            context.startActivity(new Intent(Settings
                    .ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
            intent.setData(Uri.parse("custom:3"));
            // result is set before sending, so true is returned even when the broadcast is
            // canceled.
            result = true;
            try {
                PendingIntent.getBroadcast(context, 0,
                        intent, 0).send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** Return whether the master data sync is enabled.
     *
     * @param context a context that is used to access the settings database
     * @return boolean
     */
    public static boolean isMasterSyncEnabled(final Context context) {
        boolean result = false;
        // Sync counts as enabled only when background data is allowed and, on SDK 5 and later, the
        // master sync flag is on. Below SDK 5, or on any reflection failure, the result is false.
        result = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getBackgroundDataSetting();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR && result) {
            try {
                result = (Boolean) Class.forName(
                        "android.content.ContentResolver")
                        .getMethod(
                                "getMasterSyncAutomatically")
                        .invoke(null);
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /** Toggle the master data sync.
     *
     * @param context a context that is used to access the settings database
     * @return boolean true if the master sync was switched on, false otherwise
     */
    public static boolean toggleMasterSync(final Context context) {
        boolean result = false;
        // Below SDK 5 only the sync settings screen opens, and false is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            context.startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
        } else if (isMasterSyncEnabled(context)) {
            try {
                Class.forName("android.content.ContentResolver")
                .getMethod("setMasterSyncAutomatically", boolean.class)
                .invoke(null, false);
            } catch (Exception e) {
                // the setting stays unchanged
            }
        } else {
            try {
                Class.forName("android.content.ContentResolver")
                .getMethod("setMasterSyncAutomatically", boolean.class)
                .invoke(null, true);
            } catch (Exception e) {
                // the setting stays unchanged
            }
            // true marks that enabling was attempted, and it is returned even if the reflective
            // call failed.
            result = true;
        }
        return result;
    }
}
