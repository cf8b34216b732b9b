/*
 * Holds one installed, non-system app for the permission list. loadPackage checks each entry of
 * host.permissions against the package and, if any is granted, builds a comma-separated
 * description grouped by kind, plus the character ranges to color. createView later turns that
 * into a list row and loads and caches the icon on first use. loadPackage must succeed before
 * createView, which reads label, description and spanRanges. The package manager, inflater, icon
 * size, resources and strings all come from the host fragment.
 */
package com.tools.assistant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import com.brarilor.tools.MediaUtils;

final class AppInfo {
	public AppInfo(final AppListFragment f) {
		this.host = f;
	}

	final AppListFragment host;

	PackageInfo packageInfo;

	String packageName, label;
	Drawable icon;
	StringBuffer description;
	boolean permissionGranted[];
	int spanRanges[][];

	public final View createView() {
		// load the icons as needed
		if (icon == null) {
			// The icon is loaded once and kept in the field, so later rebuilds of the row reuse
			// it.
			icon = packageInfo.applicationInfo.loadIcon(host.packageManager);
			// 缩略图
			if ((Build.VERSION.SDK_INT > 7)
					&& (icon.getIntrinsicWidth() > host.iconSize || icon
							.getIntrinsicHeight() > host.iconSize)) {
				// If thumbnail creation throws, the exception is dropped and the full-size icon is
				// kept.
				try {
					icon = MediaUtils.createThumbnail(host.resources, icon, host.iconSize);
				} catch (Exception e) {
				}
			}
		}

		// A new row is inflated on every call, and no earlier view is reused.
		View view = host.inflater.inflate(R.layout.item_icon_text2v, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.imageView1);
		iconView.setImageDrawable(icon);

		TextView text1 = (TextView) view.findViewById(R.id.textView1);
		text1.setText(label);

		TextView text2 = (TextView) view.findViewById(R.id.textView2);
		text2.setSingleLine(false);
		text2.setMinLines(2);

		final SpannableStringBuilder str = new SpannableStringBuilder(
				description.toString());

		// Each row of spanRanges is a start and end offset into description, and each gets its own
		// colored span.
		for (int i = 0; i < spanRanges.length; i++)
			str.setSpan(
					new ForegroundColorSpan(host.resources
							.getColor(R.drawable.titleColor)), spanRanges[i][0],
					spanRanges[i][1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		text2.setText(str);
		return view;
	}

	/**
	 * Returns false for system apps, for apps holding none of host.permissions and when loading
	 * fails. Otherwise it fills label, description and spanRanges.
	 */
	public final boolean loadPackage(
			final PackageInfo paramPackageInfo) {
		packageInfo = paramPackageInfo;
		boolean hasPermission = false;

		try {
			packageName = paramPackageInfo.packageName;
			ApplicationInfo applicationinfo = host.packageManager
					.getApplicationInfo(packageName, 0);
			// skip system apps
			if ((applicationinfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
				return false;
			}

			// Indices 0 to 9 are read below, so host.permissions must hold at least ten entries in
			// that fixed order.
			permissionGranted = new boolean[host.permissions.length];

			int count = 0;

			for (int j = 0; j < permissionGranted.length; j++) {
				permissionGranted[j] = host.packageManager.checkPermission(host.permissions[j], packageName) == PackageManager.PERMISSION_GRANTED;
				if (permissionGranted[j]) {
					hasPermission = true;
					count++;
				}
			}

			if (!hasPermission) {
				return false;
			}

			description = new StringBuffer();
			label = packageInfo.applicationInfo.loadLabel(host.packageManager).toString();
			// count is an upper bound on the number of groups, because each group needs at least
			// one granted permission. For example, send, read and write SMS give count 3 but only
			// one SMS group, and unfilled rows stay {0, 0}.
			spanRanges = new int[count][2];

			StringBuffer stringbuffer = new StringBuffer();
			int i = 0;

			// Indices 0 to 2 are joined with "/" into one SMS group. Here i counts the joined
			// names, and it is then reset to the next free spanRanges row.
			if (permissionGranted[0]) {
				stringbuffer.append(host.getString(R.string.permission_send));
				i++;
			}
			if (permissionGranted[1]) {
				if (i > 0)
					stringbuffer.append("/");
				stringbuffer.append(host.getString(R.string.permission_read));
				i++;
			}
			if (permissionGranted[2]) {
				if (i > 0)
					stringbuffer.append("/");
				stringbuffer.append(host.getString(R.string.permission_write));
				i++;
			}
			if (i > 0) {
				spanRanges[0][0] = stringbuffer.length();
				description.append(host.getString(R.string.permission_sms,
						new Object[] { stringbuffer }));
				spanRanges[0][1] = description.length();
				i = 1;
			} else
				i = 0;

			// Either index 3 or index 9 produces the same single call-phone phrase.
			if (permissionGranted[3] || permissionGranted[9]) {
				if (description.length() > 0)
					description.append(", ");

				spanRanges[i][0] = description.length();
				description.append(host.getString(R.string.permission_callphone));
				spanRanges[i][1] = description.length();
				i++;
			}

			String s = "";
			stringbuffer = new StringBuffer();
			// Indices 4 and 5 form the contacts group. s becomes "/" once the first name is in, so
			// ", " goes into description only once per group. With both granted, the result is ",
			// " followed by read, "/" and write.
			if (permissionGranted[4]) {
				if (description.length() > 0)
					description.append(", ");
				stringbuffer.append(host.getString(R.string.permission_read));
				s = "/";
			}

			if (permissionGranted[5]) {
				if (s.length() > 0)
					stringbuffer.append(s);
				else if (description.length() > 0)
					description.append(", ");
				stringbuffer.append(host.getString(R.string.permission_write));
				s = "/";
			}

			if (s.length() > 0) {
				spanRanges[i][0] = description.length() + stringbuffer.length();
				description.append(host.getString(R.string.permission_contact,
						new Object[] { stringbuffer }));
				spanRanges[i][1] = description.length();
				i++;
			}

			s = host.getString(R.string.permission_get);
			if (permissionGranted[6] || permissionGranted[7]) {
				if (description.length() > 0)
					description.append(", ");
				// The start skips the permission_get prefix, so only the space and the location
				// text after it are colored.
				spanRanges[i][0] = description.length() + s.length();
				description.append(s + " " + host.getString(R.string.location));
				spanRanges[i][1] = description.length();
				i++;
			}

			// This is the last group, so i is not advanced.
			if (permissionGranted[8]) {
				if (description.length() > 0)
					description.append(", ");
				spanRanges[i][0] = description.length() + s.length();
				description.append(host.getString(R.string.permission_state,
						new Object[] { s }));
				spanRanges[i][1] = description.length();
			}

			return true;
		} catch (Exception e) {
			System.out.println("Exception: " + e.getMessage());
		}

		return false;
	}
}
