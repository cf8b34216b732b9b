/*
 * Builds a fixed list of device facts as ready-made row views, each made by the fragment's
 * createInfoRow and added as an adapter item: brand and model, Android release, screen pixels,
 * telephony radio types, CPU speed and core count, total RAM, data partition size, storage cards,
 * five hardware features and eleven sensor kinds. Every row is computed once in the constructor,
 * which reads the fragment's packageManager and activity, so the fragment must set packageManager
 * before building this adapter. getView then hands back the stored row for each position. Sizes go
 * through the fragment's formatSize, which expects kilobytes.
 */
package com.tools.assistant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ikey.ayukyo.youhua.R;

import com.brarilor.SystemMonitorPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Items are View objects rather than strings, which is why getView can return them directly.
 */
final class SystemInfoAdapter extends ArrayAdapter {
	final SystemInfoFragment fragment;

	/**
	 * Every row is created and added here, in display order; nothing is loaded later.
	 */
	protected SystemInfoAdapter(SystemInfoFragment fragment, Context arg0) {
		super(arg0, android.R.layout.simple_list_item_1);
		this.fragment = fragment;
		this.add(this.fragment.createInfoRow(this.fragment.getString(R.string.systeminfo_model), Build.BRAND + " " + Build.MODEL));
		this.add(this.fragment.createInfoRow(this.fragment.getString(R.string.systeminfo_version),"Android "+Build.VERSION.RELEASE));
		// Fills dm with the default display's current pixel size, read through the fragment's
		// activity.
		DisplayMetrics dm = new DisplayMetrics();
		fragment.getActivity()
				.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.add(this.fragment.createInfoRow(this.fragment.getString(R.string.systeminfo_screensize),
				dm.widthPixels + "x"+ dm.heightPixels)
				);

		// load radio types
		String radio_types = "Unkown";
		// Both features are checked so that a device reporting both lists them joined by a comma;
		// with neither, the row keeps the "Unkown" text.
		boolean cdma_support = this.fragment.packageManager
				.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA);
		boolean gsm_support = this.fragment.packageManager
				.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM);
		if (cdma_support && gsm_support) {
			radio_types = this.fragment.getString(R.string.systeminfo_cdma) + ", "
					+ this.fragment.getString(R.string.systeminfo_gsm);
		} else if (cdma_support) {
			radio_types = this.fragment.getString(R.string.systeminfo_cdma);
		} else if (gsm_support) {
			radio_types = this.fragment.getString(R.string.systeminfo_gsm);
		}
		this.add(this.fragment.createInfoRow(this.fragment.getString(R.string.systeminfo_networks),
				radio_types));

		// load cpu core count
		int cpu_cores = 0;
		// Counts consecutive cpuN directories from cpu0 and stops at the first missing one; for
		// example, cpu0 to cpu3 present gives 4.
		while (new File("/sys/devices/system/cpu/cpu" + cpu_cores).exists()) {
			cpu_cores += 1;
		}

		String cpu_frequency = this.fragment
				.readCpuFrequency("/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq");
		// readCpuFrequency returns either its "Unkown" fallback or a value ending in MHz or GHz;
		// only in the fallback case is the row just the core count, otherwise it reads like "1.51
		// GHz 4 Core".
		if (!"Unkown".startsWith(cpu_frequency)) {
			cpu_frequency = cpu_frequency + " " + cpu_cores + " Core";
		} else {
			cpu_frequency = cpu_cores + " Core";
		}
		this.add(this.fragment.createInfoRow(this.fragment.getString(R.string.systeminfo_cpu), cpu_frequency));
	
		//load ram
		String ram="";
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			// The first line of /proc/meminfo is the total memory line, whose second
			// whitespace-separated field is the amount in kB, which formatSize takes as is. If
			// reading fails, ram stays empty and the RAM row is shown with no value.
			String[] enteries=reader.readLine().split("\\s+");
			long size=Long.parseLong(enteries[1]);
			ram=fragment.formatSize(size);
			reader.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		this.add(fragment.createInfoRow("RAM", ram));
		
		//load rom
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		@SuppressWarnings("deprecation")
		long tot_block_size = (long) stat.getBlockSize() * (long) stat.getBlockCount();
		this.add(fragment.createInfoRow("ROM", fragment.formatSize(tot_block_size / 1024)));
	
		long[] internal_storage = null;
		long[] external_storage = null;
		// Which storage rows appear depends on these two flags: both true with exactly two paths
		// gives internal and external; both true otherwise, or only the first true, gives internal
		// from the external storage directory; first false gives external from that directory.
		boolean[] storage_types = SystemMonitorPanel.getCardTypes();
		if (storage_types[0]) {
			if (storage_types[1]) {
				List<String> storages = SystemMonitorPanel.getStoragePaths();
				if (storages != null && storages.size() == 2) {
					// storage 0 is taken as the internal sdcard
					// and storage 1 as the external sdcard
					internal_storage = SystemMonitorPanel.getStorageSpace(storages.get(0));
					external_storage = SystemMonitorPanel.getStorageSpace(storages.get(1));
				} else {
					// no storage pair found, treat the sdcard as internal
					internal_storage = SystemMonitorPanel
							.getStorageSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
				}
			} else {
				internal_storage = SystemMonitorPanel
						.getStorageSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
			}
		} else {
			external_storage = SystemMonitorPanel
					.getStorageSpace(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		
		// Both the first and second elements must match for the internal storage to be taken as
		// the data partition.
		long[] data_storage = SystemMonitorPanel.getDataPartitionSpace();
		// drop internal storage when it is the same as the data partition
		if (internal_storage != null && data_storage[0] == internal_storage[0] && data_storage[1] == internal_storage[1]) {
			internal_storage = null;
		}
		if (internal_storage != null) {
			// Element 0 of each space array is divided by 1024 before formatSize, so it is handled
			// as a byte count.
			this.add(this.fragment.createInfoRow(this.fragment.getString(R.string.systeminfo_interna), this.fragment.formatSize(internal_storage[0] / 1024)));
		}
		if (external_storage != null) {
			this.add(this.fragment.createInfoRow("SDcard", this.fragment.formatSize(external_storage[0] / 1024)));
		}
	
		// Each pair is a title and a supported or not-supported label decided by hasSystemFeature;
		// the loop below turns each pair into one row.
		String[][] features = {
				{ this.fragment.getString(R.string.systeminfo_bluetooth),
						this.fragment.packageManager
								.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) ? this.fragment.getString(R.string.systeminfo_support)
								: this.fragment.getString(R.string.systeminfo_nosupport) },
				{ this.fragment.getString(R.string.systeminfo_wifi),
						this.fragment.packageManager
								.hasSystemFeature(PackageManager.FEATURE_WIFI) ? this.fragment.getString(R.string.systeminfo_support)
								: this.fragment.getString(R.string.systeminfo_nosupport) },
				{ this.fragment.getString(R.string.systeminfo_gps),
						this.fragment.packageManager
								.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) ? this.fragment.getString(R.string.systeminfo_support) : this.fragment.getString(R.string.systeminfo_nosupport) },
				{ this.fragment.getString(R.string.systeminfo_livewallpapers),
						this.fragment.packageManager
								.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER) ? this.fragment.getString(R.string.systeminfo_support) : this.fragment.getString(R.string.systeminfo_nosupport) },
				{
						this.fragment.getString(R.string.systeminfo_microphone),
						this.fragment.packageManager
								.hasSystemFeature(PackageManager.FEATURE_MICROPHONE) ? this.fragment.getString(R.string.systeminfo_support) : this.fragment.getString(R.string.systeminfo_nosupport) } };
	
		for (int index = 0; index < features.length; ++index) {
			this.add(this.fragment.createInfoRow(features[index][0], features[index][1]));
		}
	
		// Each pair holds a Sensor type constant and the string resource for its row title.
		int[][] sensor_types = {
				{ Sensor.TYPE_ACCELEROMETER, R.string.systeminfo_accelerometer },
				{ Sensor.TYPE_GRAVITY, R.string.systeminfo_gravity },
				{ Sensor.TYPE_GYROSCOPE, R.string.systeminfo_gyroscope },
				{ Sensor.TYPE_LIGHT, R.string.systeminfo_light },
				{ Sensor.TYPE_LINEAR_ACCELERATION,
						R.string.systeminfo_linearacceleration },
				{ Sensor.TYPE_MAGNETIC_FIELD,
						R.string.systeminfo_magneticfield },
				{ Sensor.TYPE_ORIENTATION, R.string.systeminfo_orientation },
				{ Sensor.TYPE_PRESSURE, R.string.systeminfo_pressure },
				{ Sensor.TYPE_PROXIMITY, R.string.systeminfo_proximity },
				{ Sensor.TYPE_ROTATION_VECTOR,
						R.string.systeminfo_rotationvector },
				{ Sensor.TYPE_TEMPERATURE, R.string.systeminfo_temperature } };
	
		SensorManager ms = (SensorManager) this.fragment.getActivity().getSystemService(Context.SENSOR_SERVICE);
		for (int index = 0; index < sensor_types.length; ++index) {
			// A type with an empty sensor list is shown as not supported; any non-empty list
			// counts as supported.
			List<Sensor> sensors = ms.getSensorList(sensor_types[index][0]);
			if (sensors.size()==0) {
				this.add(this.fragment.createInfoRow(this.fragment.getString(sensor_types[index][1]), this.fragment.getString(R.string.systeminfo_nosupport)));
			} else {
				this.add(this.fragment.createInfoRow(this.fragment.getString(sensor_types[index][1]), this.fragment.getString(R.string.systeminfo_support)));
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored because each position already owns its own row view built in the
		// constructor.
		return (View) this.getItem(position);
	}

}
