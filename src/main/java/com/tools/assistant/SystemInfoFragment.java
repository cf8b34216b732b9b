/*
 * Hosts the device-information list: onCreateView inflates the layout into root, and onStart,
 * which needs root, sets packageManager and then attaches a SystemInfoAdapter that builds every
 * row at once. The fragment also provides the helpers the adapter uses to build a two-column row
 * view and to turn kB and kHz values into short MB/GB and MHz/GHz text.
 */
package com.tools.assistant;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public final class SystemInfoFragment extends Fragment {
	PackageManager packageManager;
	public LinearLayout root;
	/**
	 * Title and content columns share each row by the layout weights 1.5 and 1.
	 */
	LinearLayout.LayoutParams wideParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
	LinearLayout.LayoutParams narrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
	/**
	 * Keeps at most two decimal places and drops trailing zeros, so 1.50 prints as 1.5 and 2.0 as
	 * 2.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("#.##");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (LinearLayout) inflater.inflate(R.layout.systeminfo_main, container, false);
		return root;
	}

	/**
	 * Builds one row: a bold, right-aligned title on dark gray beside a padded content text, both
	 * at size 18.
	 */
	public View createInfoRow(String title, String content) {
		LinearLayout ret = new LinearLayout(this.getActivity());
		ret.setOrientation(LinearLayout.HORIZONTAL);

		TextView title_text = new TextView(this.getActivity());
		title_text.setText(title);
		title_text.setBackgroundColor(Color.DKGRAY);
		title_text.setTextSize(18);
		title_text.setPadding(0, 0, 10, 0);
		title_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		title_text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		ret.addView(title_text, wideParams);

		TextView content_text = new TextView(this.getActivity());
		content_text.setPadding(10, 10, 10, 10);
		content_text.setText(content);
		content_text.setGravity(Gravity.CENTER_VERTICAL);
		content_text.setTextSize(18);
		ret.addView(content_text, narrowParams);

		ret.setOnClickListener(null);

		return ret;
	}

	/**
	 * Takes kilobytes: 2,048,000 kB is 2000 MB, which exceeds 1024 and so is shown as "1.95 GB",
	 * while 512,000 kB stays as "500 MB".
	 */
	public String formatSize(double size) {
		double size_mb = size / 1024.0f;
		if (size_mb > 1024f) {
			double size_gb = size_mb / 1024.0f;
			return decimalFormat.format(size_gb) + " GB";
		} else {
			return decimalFormat.format(size_mb) + " MB";
		}
	}

	// reads a frequency given in kHz from a sysfs file
	public String readCpuFrequency(String path) {
		// Returned unchanged if the file cannot be opened or read.
		String ret = "Unkown";
		try {
			FileInputStream stream = new FileInputStream(new File(path));
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 1);
			String line = reader.readLine();
			reader.close();
			int value = Integer.parseInt(line);
			// Converts kHz to MHz; for example 1,512,000 kHz is 1512 MHz, which is 1000 or more
			// and so is shown as "1.51 GHz".
			double frequency = value / 1000.0;
			if (frequency < 1000) {
				ret = decimalFormat.format(frequency) + " MHz";
			} else {
				ret = decimalFormat.format(frequency / 1000.0f) + " GHz";
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Set before the adapter is built, since the SystemInfoAdapter constructor queries
		// packageManager for features.
		this.packageManager = this.getActivity().getPackageManager();

		// root is assigned in onCreateView(), so onCreateView() must have run before this.
		ListView list_view = (ListView) this.root.findViewById(R.id.listView1);

		// A new adapter, and so a fresh reading of every value, is made each time the fragment
		// starts.
		ArrayAdapter adapter = new SystemInfoAdapter(this, this.getActivity());

		list_view.setAdapter(adapter);
	}
}
