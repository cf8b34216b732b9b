/*
 * Builds the settings list in code, with no XML, and reads each option's starting state from one
 * of three places: the app's private SharedPreferences (named after the package), a separate
 * "bootItem" preferences file, or the enabled state of the boot receiver component. The activity
 * is the single click listener for every entry. onPreferenceClick finds the clicked entry by
 * comparing object identity against the fields, then writes the new value and commits it at once.
 * Some toggles also enable or disable their dependent entries, reschedule alarms through
 * AlarmReceiver, or refresh the ongoing notification through updateNotification, which Tabs also
 * calls when it is created.
 */
package com.brarilor;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import ikey.ayukyo.youhua.R;

/**
 * The deprecated PreferenceActivity and Notification APIs are used throughout, so the warnings are
 * suppressed for the whole class.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{
	/**
	 * 应用保存配置文件的对象 读取
	 */
	public static SharedPreferences prefs;
	/**
	 * 应用保存配置文件的对象 写
	 */
	public static SharedPreferences.Editor editor;
	/**
	 * 创建PreferenceScreen的根对象
	 */
	PreferenceScreen screen;
	/**
	 * 语言设置选项
	 */
	Preference languageTitlePref;
	/**
	 * Opens a single-choice dialog over the three tab titles; its preselected row comes from
	 * "defaultTab", the same key Tabs reads to pick its starting page.
	 */
	Preference defaultTabPref;
	/**
	 * 开机启动
	 */
	CheckBoxPreference bootPref;
	/**
	 * 开机启动后静音
	 */
	CheckBoxPreference bootMutePref;
	/**
	 * 自动优化
	 */
	CheckBoxPreference autoBoosterPref;
	
	/**
	 * Opens IgnoreActivity and stores nothing itself; unlike the interval and notification
	 * entries, it stays enabled when auto boost is off.
	 */
	Preference autoIgnorePref;
	/**
	 * 自动优化的时间间隔
	 */
	Preference autoIntervalPref;
	/**
	 * 显示优化通知
	 */
	CheckBoxPreference autoNotificationPref;
	/**
	 * 清理缓存
	 */
	CheckBoxPreference cacheClearPref;
	/**
	 * 清理缓存的时间间隔
	 */
	Preference cacheClearIntervalPref;
	/**
	 * 显示清理通知
	 */
	CheckBoxPreference cacheClearNotificationPref;
	/**
	 * Mirrors the "notification" key; a click also shows or cancels the ongoing notification
	 * through updateNotification.
	 */
	CheckBoxPreference iconPref;
	/**
	 * Stored under "isShow" in the separate "bootItem" preferences file (default true), not in
	 * prefs.
	 */
	CheckBoxPreference bootTimePref;
	/**
	 * Key "widgetNotification", default true.
	 */
	CheckBoxPreference widgetNotificationPref;
	/**
	 * Key "move2SdNotification", default true.
	 */
	CheckBoxPreference move2SdNotificationPref;
	/**
	 * The four show toggles only persist their own key here; showMain defaults to false and the
	 * other three to true.
	 */
	CheckBoxPreference showWidgetPref;
	CheckBoxPreference showServicePref;
	CheckBoxPreference showLauncherPref;
	CheckBoxPreference showMainPref;
	/**
	 * 可以获得PackageManager 用于修改设置
	 */
	PackageManager pm;
	
	/**
	 * 可以获得ComponentName 
	 * 
	 */
	ComponentName componentName;
	
	/**
	 * 创建一个Preference
	 * 
	 * @param titleId 标题的资源id
	 * @return 一个Preference对象
	 */
	private Preference createPreference(int titleId){
		Preference preference = new Preference(this);
		preference.setTitle(titleId);
		return preference;
	}
	
	/**
	 * 创建一个Preference
	 * 
	 * @param titleId 标题的资源id
	 * @param summaryId 内容的资源id
	 * @return 一个Preference对象
	 */
	private Preference createPreference(int titleId,int summaryId){
		Preference preference = new Preference(this);
		preference.setTitle(titleId);
		preference.setSummary(summaryId);
		return preference;
	}
	
	/**
	 * 创建一个CheckBoxPreference
	 * @param titleId 标题的资源id
	 * @return 一个CheckBoxPreference 对象
	 */
	private CheckBoxPreference createCheckBoxPreference(int titleId){
		CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
		checkBoxPreference.setTitle(titleId);
		return checkBoxPreference;
	}
	
	/**
	 * 创建一个CheckBoxPreference
	 * @param titleId 标题的资源id
	 * @param summaryId 内容的资源id
	 * @return 一个CheckBoxPreference 对象
	 */
	private CheckBoxPreference createCheckBoxPreference(int titleId,int summaryId){
		CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
		checkBoxPreference.setTitle(titleId);
		checkBoxPreference.setSummary(summaryId);
		return checkBoxPreference;
	}
	
	/**
	 * 创建一个PreferenceCategory
	 * 类似于分组
	 * @param titleId 标题的资源id
	 * @return 一个PreferenceCategory 对象
	 */
	private Preference createCategory(int titleId){
		// The category is only a header row: every entry is added straight to the flat screen, so
		// an entry falls under a header only because it is added after it.
		PreferenceCategory preferenceCategory = new PreferenceCategory(this);
		preferenceCategory.setTitle(titleId);
		return preferenceCategory;
	}
	
	/**
	 * 根据配置选项把通知栏中的图标隐藏或者显示
	 * 
	 * @param nContext 应用的上下文
	 * 
	 */
	public static void updateNotification(Context nContext){
		
		// Reads the flag from storage instead of the static prefs, so the method works from any
		// Context, even before this activity has run. notify and cancel use the same id, so
		// showing the notification again replaces it and turning it off removes it.
		if (nContext.getSharedPreferences(nContext.getPackageName(), MODE_PRIVATE).getBoolean("notification", false)) {
			Intent nIntent = new Intent(nContext, Tabs.class);
			// Request code 0 and flags 0 give a PendingIntent that opens Tabs when the
			// notification is tapped.
			nIntent.setFlags(Intent.FLAG_FROM_BACKGROUND);
			PendingIntent nPendIntent = PendingIntent.getActivity(nContext, 0, nIntent, 0);
			Notification notification = new Notification(R.drawable.notification, nContext.getString(R.string.app_name), System.currentTimeMillis());
			// FLAG_ONGOING_EVENT keeps the notification in place when the user clears all
			// notifications.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.setLatestEventInfo(nContext, nContext.getString(R.string.app_name), nContext.getString(R.string.notification), nPendIntent);
			((NotificationManager)nContext.getSystemService(NOTIFICATION_SERVICE)).notify(19840113, notification);
		} else {
			((NotificationManager)nContext.getSystemService(NOTIFICATION_SERVICE)).cancel(19840113);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are static, so each creation of this activity replaces the objects that
		// SettingsActivity.prefs and SettingsActivity.editor point to for all callers.
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		editor = prefs.edit();
		//创建PreferenceScreen,是PreferenceActivity显示的根对象
		screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);
		pm = getPackageManager();
		// The boot option is not a stored key: it is the enabled state of the component named
		// package + ".MyReceiver", which the PackageManager keeps across restarts.
		componentName = new ComponentName(getPackageName(), getPackageName()+".MyReceiver");
		
		//开始创建一个站位PreferenceCategory
		screen.addPreference(createCategory(R.string.settings_display));
		//开始创建一个Preference
		defaultTabPref = createPreference(R.string.settings_defaulttab);
		defaultTabPref.setOnPreferenceClickListener(this);
		screen.addPreference(defaultTabPref);
		//开始创建一个Preference
		languageTitlePref = createPreference(R.string.settings_languagetitle, R.string.settings_languages);
		languageTitlePref.setOnPreferenceClickListener(this);
		screen.addPreference(languageTitlePref);
		
		//开始创建一个PreferenceCategory
		screen.addPreference(createCategory(R.string.settings_boottitle));
		//开始创建一个CheckBoxPreference
		bootPref = createCheckBoxPreference(R.string.settings_boot, R.string.settings_boots);
		bootPref.setOnPreferenceClickListener(this);
		// DEFAULT counts as checked, so a receiver that was never toggled reads as on; any other
		// state, such as DISABLED, leaves the box unchecked.
		bootPref.setChecked(pm.getComponentEnabledSetting(componentName)==PackageManager.COMPONENT_ENABLED_STATE_DEFAULT||pm.getComponentEnabledSetting(componentName)==PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
		screen.addPreference(bootPref);
		//开始创建一个CheckBoxPreference
		bootMutePref = createCheckBoxPreference(R.string.settings_bootmete, R.string.settings_bootmetes);
		bootMutePref.setOnPreferenceClickListener(this);
		// Key "mute", default false.
		bootMutePref.setChecked(prefs.getBoolean("mute", false));
		screen.addPreference(bootMutePref);
		
		
		//开始创建一个PreferenceCategory
		screen.addPreference(createCategory(R.string.settings_notificationtitle));
		//开始创建一个CheckBoxPreference
		iconPref = createCheckBoxPreference(R.string.settings_icon, R.string.settings_icons);
		iconPref.setOnPreferenceClickListener(this);
		iconPref.setChecked(prefs.getBoolean("notification", false));
	    screen.addPreference(iconPref);
		//开始创建一个CheckBoxPreference
		bootTimePref = createCheckBoxPreference(R.string.settings_boottime, R.string.settings_boottimes);
		bootTimePref.setOnPreferenceClickListener(this);
		// Read from the "bootItem" file, not from prefs; it must match the file written in
		// onPreferenceClick.
		bootTimePref.setChecked(getSharedPreferences("bootItem", MODE_PRIVATE).getBoolean("isShow", true));
		screen.addPreference(bootTimePref);
		
		widgetNotificationPref = createCheckBoxPreference(R.string.settings_widgetNotification, R.string.settings_widgetNotifications);
		widgetNotificationPref.setOnPreferenceClickListener(this);
		widgetNotificationPref.setChecked(prefs.getBoolean("widgetNotification", true));
		screen.addPreference(widgetNotificationPref);
		
		move2SdNotificationPref = createCheckBoxPreference(R.string.settings_move2Sdnotification, R.string.settings_move2Sdnotifications);
		move2SdNotificationPref.setOnPreferenceClickListener(this);
		move2SdNotificationPref.setChecked(prefs.getBoolean("move2SdNotification", true));
		screen.addPreference(move2SdNotificationPref);
		
		//开始创建一个PreferenceCategory
		screen.addPreference(createCategory(R.string.settings_autotitle));
		//开始创建一个CheckBoxPreference
		autoBoosterPref = createCheckBoxPreference(R.string.settings_autobooster, R.string.settings_autoboosters);
		autoBoosterPref.setOnPreferenceClickListener(this);
		// Auto boost and cache cleaning default to off, while their notification toggles default
		// to on.
		autoBoosterPref.setChecked(prefs.getBoolean("isAutoOptimization", false));
		screen.addPreference(autoBoosterPref);
		//开始创建一个Preference
		autoIntervalPref = createPreference(R.string.settings_autointerval, R.string.settings_autointervals);
		autoIntervalPref.setOnPreferenceClickListener(this);
		// Has no checked state; its value lives under "interval" and is changed only through the
		// dialog in onPreferenceClick.
		screen.addPreference(autoIntervalPref);
		//开始创建一个Preference
		autoIgnorePref = createPreference(R.string.settings_autoignore, R.string.settings_autoignores);
		autoIgnorePref.setOnPreferenceClickListener(this);
		screen.addPreference(autoIgnorePref);
		//开始创建一个CheckBoxPreference
		autoNotificationPref = createCheckBoxPreference(R.string.settings_autonotification, R.string.settings_autonotifications);
		autoNotificationPref.setOnPreferenceClickListener(this);
		autoNotificationPref.setChecked(prefs.getBoolean("autoBoostNotification", true));
		screen.addPreference(autoNotificationPref);
		
		
		//开始创建一个PreferenceCategory
		screen.addPreference(createCategory(R.string.settings_cacheclear_settings));
		//开始创建一个CheckBoxPreference
		cacheClearPref = createCheckBoxPreference(R.string.settings_cacheclear);
		cacheClearPref.setOnPreferenceClickListener(this);
		cacheClearPref.setChecked(prefs.getBoolean("isCacheOptimization", false));
		screen.addPreference(cacheClearPref);
		//开始创建一个Preference
		cacheClearIntervalPref = createPreference(R.string.settings_cacheclear_interval);
		cacheClearIntervalPref.setOnPreferenceClickListener(this);
		screen.addPreference(cacheClearIntervalPref);
		//开始创建一个CheckBoxPreference
		cacheClearNotificationPref = createCheckBoxPreference(R.string.settings_cacheclearNotification);
		cacheClearNotificationPref.setOnPreferenceClickListener(this);
		cacheClearNotificationPref.setChecked(prefs.getBoolean("autoCacheNotification", true));
		screen.addPreference(cacheClearNotificationPref);
		
		screen.addPreference(createCategory(R.string.settings_showtitle));
		showWidgetPref = createCheckBoxPreference(R.string.settings_showwidget, R.string.settings_showwidgets);
		showWidgetPref.setOnPreferenceClickListener(this);
		showWidgetPref.setChecked(prefs.getBoolean("showWidget", true));
		screen.addPreference(showWidgetPref);
		
		showServicePref = createCheckBoxPreference(R.string.settings_showservice, R.string.settings_showservices);
		showServicePref.setOnPreferenceClickListener(this);
		showServicePref.setChecked(prefs.getBoolean("showService", true));
		screen.addPreference(showServicePref);
		
		//开始创建一个CheckBoxPreference
		showLauncherPref = createCheckBoxPreference(R.string.settings_showluncher, R.string.settings_showlunchers);
		showLauncherPref.setOnPreferenceClickListener(this);
		showLauncherPref.setChecked(prefs.getBoolean("showLuncher", true));
		screen.addPreference(showLauncherPref);
		
		//开始创建一个CheckBoxPreference
		showMainPref = createCheckBoxPreference(R.string.settings_showmain, R.string.settings_showmains);
		showMainPref.setOnPreferenceClickListener(this);
		showMainPref.setChecked(prefs.getBoolean("showMain", false));
		screen.addPreference(showMainPref);
		
		// Every entry starts enabled, and the dependents are disabled here once each parent's
		// state is known. onPreferenceClick keeps the same pairs in step: boot with mute and boot
		// time, auto boost with interval and notification, cache with interval and notification.
		if (!bootPref.isChecked()) {
			bootMutePref.setEnabled(false);
			bootTimePref.setEnabled(false);
			
		}
		if (!autoBoosterPref.isChecked()) {
			autoIntervalPref.setEnabled(false);
			autoNotificationPref.setEnabled(false);
		}
		if (!cacheClearPref.isChecked()) {
			cacheClearIntervalPref.setEnabled(false);
			cacheClearNotificationPref.setEnabled(false);
		} 
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// isChecked() already holds the new value, because the framework flips a
		// CheckBoxPreference before it calls this listener.
		if (preference == bootPref) {
			if (bootPref.isChecked()) {
				// DONT_KILL_APP keeps the running process alive while the receiver's enabled state
				// changes.
				pm.setComponentEnabledSetting(componentName, 
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				bootMutePref.setEnabled(true);
				bootTimePref.setEnabled(true);
				
			} else {
				pm.setComponentEnabledSetting(componentName, 
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
				bootMutePref.setEnabled(false);
				bootTimePref.setEnabled(false);
				
			}
		}else if (preference == bootMutePref) {
			// commit() writes synchronously, so the value is on disk before this method returns.
			editor.putBoolean("mute", bootMutePref.isChecked()).commit();
		}else if (preference == iconPref) {
			editor.putBoolean("notification", iconPref.isChecked()).commit();
			// The key is committed before updateNotification because that method reads it back
			// from storage, not from the checkbox.
			updateNotification(this);
		}else if (preference == bootTimePref) {
			// Written to the "bootItem" file, the same file that onCreate reads this option from.
			getSharedPreferences("bootItem", MODE_PRIVATE).edit().putBoolean("isShow", bootTimePref.isChecked()).commit();
		}else if (preference == widgetNotificationPref) {
			editor.putBoolean("widgetNotification", widgetNotificationPref.isChecked()).commit();
		}else if (preference == move2SdNotificationPref) {
			editor.putBoolean("move2SdNotification", move2SdNotificationPref.isChecked()).commit();
		}else if (preference == autoBoosterPref) {
			editor.putBoolean("isAutoOptimization", autoBoosterPref.isChecked()).commit();
			if (autoBoosterPref.isChecked()) {
				autoIntervalPref.setEnabled(true);
				autoNotificationPref.setEnabled(true);
			}else{
				autoIntervalPref.setEnabled(false);
				autoNotificationPref.setEnabled(false);
			}
			// The flag is committed before AlarmReceiver.updateBoostAlarm runs, so any read of it
			// there sees the new value.
			AlarmReceiver.updateBoostAlarm(this);
		} else if (preference== autoIgnorePref) {
			startActivity(new Intent(this, IgnoreActivity.class));
		}else if (preference == autoIntervalPref) {
			// The preselected row is the saved "interval" index, default 2. Storing the chosen row
			// and handling OK are left to IntervalPrefListener and AlarmStartListener.
			new AlertDialog.Builder(this)
			.setTitle(R.string.select)
			.setSingleChoiceItems(R.array.autointerval, prefs.getInt("interval", 2), new IntervalPrefListener(this))
			.setNegativeButton(android.R.string.ok, new AlarmStartListener(this))
			.show();
		}else if (preference == autoNotificationPref) {
			editor.putBoolean("autoBoostNotification", autoNotificationPref.isChecked()).commit();
		}else if (preference == cacheClearPref) {
			
			editor.putBoolean("isCacheOptimization", cacheClearPref.isChecked()).commit();
			if (cacheClearPref.isChecked()) {
				cacheClearIntervalPref.setEnabled(true);
				cacheClearNotificationPref.setEnabled(true);
			}else{
				cacheClearIntervalPref.setEnabled(false);
				cacheClearNotificationPref.setEnabled(false);
			}
			// Same order as auto boost: the "isCacheOptimization" commit comes before
			// AlarmReceiver.updateCacheAlarm.
			AlarmReceiver.updateCacheAlarm(this);
		}else if (preference == cacheClearIntervalPref) {
			// Preselects the saved "cacheinterval" index, default 2; CacheIntervalListener and
			// AlarmStopListener handle the choice and the OK button.
			new AlertDialog.Builder(this)
			.setTitle(R.string.select)
			.setSingleChoiceItems(R.array.cacheInterval, prefs.getInt("cacheinterval", 2), new CacheIntervalListener(this))
			.setNegativeButton(android.R.string.ok, new AlarmStopListener(this))
			.show();
		}else if (preference == cacheClearNotificationPref) {
			editor.putBoolean("autoCacheNotification", cacheClearNotificationPref.isChecked()).commit();
		}else if (preference == languageTitlePref) {
			// The default of -1 preselects no row when no language has been saved; the key is
			// "lauguage", spelled as in R.array.lauguage.
			new AlertDialog.Builder(this)
			.setTitle(R.string.select)
			.setSingleChoiceItems(R.array.lauguage, prefs.getInt("lauguage", -1), new LanguagePrefListener(this))
			.setNegativeButton(android.R.string.ok, new NoopSettingsListener(this))
			.show();
		}else if (preference == defaultTabPref) {
			// The labels follow the page order Tabs builds, so the stored index maps straight to a
			// pager page: 0 status, 1 process, 2 tools.
			new AlertDialog.Builder(this)
			.setTitle(R.string.select)
			.setSingleChoiceItems(new String[] { 
					getString(R.string.title_status), 
					getString(R.string.title_process), 
					getString(R.string.title_tools)
					}, prefs.getInt("defaultTab", 0), new DefaultTabPrefListener(this))
			.setNegativeButton(android.R.string.ok, new NoopSettingsDialogListener(this))
			.show();
		} else if(preference==showWidgetPref){
			editor.putBoolean("showWidget", showWidgetPref.isChecked()).commit();
		} 
		else if(preference==showServicePref){
			editor.putBoolean("showService", showServicePref.isChecked()).commit();
		}
		else if(preference==showLauncherPref){
			editor.putBoolean("showLuncher", showLauncherPref.isChecked()).commit();
		}
		else if(preference==showMainPref){
			editor.putBoolean("showMain", showMainPref.isChecked()).commit();
		}
		// Returning false marks the click as unhandled, so the framework continues its usual click
		// processing.
		return false;
	}

}
