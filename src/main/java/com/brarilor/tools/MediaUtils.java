package com.brarilor.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/** Utility class for media-related, image manipulating etc. tools. */
public final class MediaUtils {
	/** A decimal format instance for "#.##". */
	public static DecimalFormat decimalFormat = new DecimalFormat("#.##");
	/** A simple date format instance for yy-MM-dd. */
	private static SimpleDateFormat dateFormat =
			new SimpleDateFormat("yy-MM-dd");

	/** Return the screen width of the device in pixels.
	 *
	 * @param activity an activity instance
	 * @return int
	 */
	public static int getScreenWidth(final Activity activity) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}

	/** Returns the bitmap of the drawable, sampled down towards the given
	 * size.
	 *
	 * @param iconDrawable the application icon
	 * @param sbIconSize the target size used to compute the sample size
	 * @return Bitmap, or null if decoding fails
	 */
	public static Bitmap drawableToScaledBitmap(final Drawable iconDrawable,
			final int sbIconSize) {
		Bitmap result = null;
		try {
			int width = iconDrawable.getIntrinsicWidth();
			int height = iconDrawable.getIntrinsicHeight();
			// Only a BitmapDrawable works. Any other type, or a zero sbIconSize, throws inside the
			// try, and null is returned.
			Bitmap iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The bitmap is re-encoded as PNG because sampling options apply only while decoding.
			iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] pngIcon = bos.toByteArray();
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Integer division: a 192x192 icon with sbIconSize 48 gives 4, so the decoder samples
			// down to 48x48. The decoder rounds a sample size down to a power of two, so 3 acts as
			// 2.
			int scaleBy = Math.max(width / sbIconSize, height / sbIconSize);
			if (scaleBy > 1) {
				bitmapOptions.inSampleSize = scaleBy;
			}
			bitmapOptions.inJustDecodeBounds = false;
			bitmapOptions.inPurgeable = true;
			bitmapOptions.inInputShareable = true;
			// RGB_565 uses two bytes per pixel and has no alpha channel, so transparent areas lose
			// their transparency.
			bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			result = BitmapFactory.decodeByteArray(pngIcon, 0, pngIcon.length,
					bitmapOptions);
		} catch (Exception e) {
		}
		return result;
	}

	/** Decodes a file with the given sample size settings.
	 *
	 * @param filename the path to the file to decode.
	 * @param height the sample height
	 * @param width the sample width
	 * @return Bitmap, or null if decoding fails
	 */
	public static Bitmap decodeScaledFile(final String filename,
			final int height, final int width) {
		Bitmap result = null;
		try {
			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// The first decode reads only the dimensions, without allocating pixels. If the file
			// cannot be read they come back as -1, the scale stays below 2, and the second decode
			// returns null.
			bitmapOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filename, bitmapOptions);
			int oh = bitmapOptions.outHeight;
			int ow = bitmapOptions.outWidth;
			// An image 4000 wide and 3000 high, with width 600 and height 800, gives max(3000/800,
			// 4000/600) = max(3, 6) = 6, applied as 4. A zero height or width throws, and null is
			// returned.
			int scaleBy = Math.max(oh / height, ow / width);
			if (scaleBy > 1) {
				bitmapOptions.inSampleSize = scaleBy;
			}
			bitmapOptions.inJustDecodeBounds = false;
			bitmapOptions.inPurgeable = true;
			bitmapOptions.inInputShareable = true;
			bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			result = BitmapFactory.decodeFile(filename, bitmapOptions);
		} catch (Exception e) {

		}
		return result;
	}

	/** Scale the drawable so that its longer side has the given size.
	 *
	 * @param resources an instance of Resources
	 * @param icon the icon
	 * @param sbIconSize the icon scale size
	 * @return Drawable
	 */
	public static Drawable createThumbnail(final Resources resources,
			final Drawable icon, final int sbIconSize) {
		int width = icon.getIntrinsicWidth();
		int height = icon.getIntrinsicHeight();
		// Multiplying before dividing keeps precision: 200x100 with sbIconSize 48 gives 48x24,
		// while dividing first would give a height of 0. This needs a positive intrinsic size and
		// a BitmapDrawable.
		if (width > height) {
			height = sbIconSize * height / width;
			width = sbIconSize;
		} else {
			width = sbIconSize * width / height;
			height = sbIconSize;
		}
		Bitmap iconBitmap = ((BitmapDrawable) icon).getBitmap();
		Bitmap thumb =
				ThumbnailUtils.extractThumbnail(iconBitmap, width, height);
		return new BitmapDrawable(resources, thumb);
	}

	/** Format date using yy-MM-dd pattern.
	 * @param date the date in milliseconds
	 * @return String
	 */
	public static String formatDate(final long date) {
		// The shared SimpleDateFormat is not thread-safe, so calls need to stay on one thread. The
		// yy pattern prints a two-digit year.
		return dateFormat.format(date);
	}

	/** Return the screen width of the device in DP.
	 *
	 * @param activity an activity instance
	 * @return int
	 */
	public static int getScreenWidthDp(final Activity activity) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		// The result is truncated: 1080 px at density 2.625 is 411.43 dp, returned as 411.
		return (int) (displaymetrics.widthPixels / displaymetrics.density);
	}

	/** Format file size in bytes to readable format.
	 * @param size the size in bytes
	 * @return String
	 */
	public static String formatFileSize(final long size) {
		String result = "";
		// Units are powers of 1024, so 1536 gives "1.5KB" and 1048576 gives "1MB". The "#.##"
		// pattern keeps at most two decimals and uses the default locale's separator.
		if (size < 1024L) { // B
			result = size + "B";
		} else if (size < 1048576L) { // KB
			result = decimalFormat.format(size / 1024.0)
					+ "KB";
		} else if (size < 1073741824L) { // MB
			result = decimalFormat.format(size / 1.048576E06)
					+ "MB";
		} else { // GB
			result = decimalFormat.format(size / 1.073741824E09)
					+ "GB";
		}
		return result;
	}

	/** Return the screen height of the device in DP.
	 *
	 * @param activity an activity instance
	 * @return int
	 */
	public static int getScreenHeightDp(final Activity activity) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return (int) (displaymetrics.heightPixels / displaymetrics.density);
	}

	/** Format file size in KB to readable format. Assumes that there is no
	 * size that would need to be displayed in bytes.
	 * @param size the size in KB
	 * @return String
	 */
	public static String formatSizeFromKb(final long size) {
		String result = "";
		// 2048 KB gives "2MB"; anything below 1024 is printed as whole KB.
		if (size < 1024L) { // KB
			result = size + "KB";
		} else if (size < 1048576L) { // MB
			result = decimalFormat.format(size / 1024.0)
					+ "MB";
		} else { // GB
			result = decimalFormat.format(size / 1.048576E06)
					+ "GB";
		}
		return result;
	}
}
