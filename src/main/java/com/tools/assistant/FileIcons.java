/*
 * Picks a thumbnail bitmap for a file from its extension. Folders and most types map to shared
 * icons that initIcons decodes once into a static cache. APKs and images get an icon built from
 * the file itself. initIcons must run before either getFileIcon: the image path divides by the
 * icon size, and the lookups read the cache. The class also offers a numeric file category,
 * matching MIME patterns and a byte-size formatter.
 */
package com.tools.assistant;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Hashtable;

public final class FileIcons{
	/**
	 * Zero until initIcons runs; that zero is also what lets initIcons do its loading only once.
	 */
	static int iconHeight = 0, iconWidth = 0;
	/**
	 * Indexes line up with getFileCategory's results: 0 any, 1 image, 2 video, 3 APK, 4 audio, 5
	 * text.
	 */
	public static String[] mimeTypes = {"*/*","image/*", "video/*", "application/vnd.android.package-archive", "audio/*", "text/*"};
	/**
	 * Holds the shared type icons put by initIcons; both getFileIcon methods also look up an
	 * absolute path here before building an APK or image icon.
	 */
	private static Hashtable iconCache = new Hashtable();
	
	public static int getFileCategory(String fileName){
		// The suffix is everything after the last dot, lowercased. A name with no dot yields the
		// whole name, because lastIndexOf gives -1 and substring then starts at 0; "README" gives
		// "readme" and category 0.
		String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
		int category = 0;
		if (suffix.equals("jpg") || suffix.equals("gif") || suffix.equals("png")
				|| suffix.equals("jpeg") || suffix.equals("bmp") || suffix.equals("ico")) {
			category = 1;
		} else if (suffix.equals("3gp") || suffix.equals("mp4") || suffix.equals("avi")) {
			category = 2;
		} else if (suffix.equals("apk")) {
			category = 3;
		} else if (suffix.equals("m4a") || suffix.equals("mp3") || suffix.equals("mid")
				|| suffix.equals("xmf") || suffix.equals("ogg") || suffix.equals("wav")) {
			category = 4;
		} else if (suffix.equals("htm") || suffix.equals("html") || suffix.equals("text")
				|| suffix.equals("xml")) {
			category = 5;
		}
		return category;
		
	}
	/**
	 * Folders get the cached "directory" icon. APKs and images get an icon built from the file
	 * unless their path is already cached, and fall back to the generic "apk" or "jpg" icon when
	 * the archive can't be read or the image fails to decode. Other suffixes map to a shared type
	 * key, and unmatched ones to "unknow".
	 */
	public static Bitmap getFileIcon(android.content.pm.PackageManager packageManager, File file) {
		String key = "directory";
		boolean found = false;
		if (!file.isDirectory()) {
			String fileName = file.getName();
			String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

			if (suffix.equals("apk")) {
				key = file.getAbsolutePath();
				found = iconCache.containsKey(key);
				if (!found) {
					PackageInfo info = packageManager.
							getPackageArchiveInfo(key, PackageManager.GET_UNINSTALLED_PACKAGES);
					if (info != null) {
						// This is needed to make getApplicationIcon() work
						info.applicationInfo.sourceDir = key;
						info.applicationInfo.publicSourceDir = key;
						BitmapDrawable icon = (BitmapDrawable) packageManager
								.getApplicationIcon(info.applicationInfo);
						return icon.getBitmap();
					}else{
						key = "apk";
					}
				}

			} else if (suffix.equals("jpg") || suffix.equals("gif") || suffix.equals("png")
					|| suffix.equals("jpeg") || suffix.equals("bmp") || suffix.equals("ico")) {
				key = file.getAbsolutePath();
				found = iconCache.containsKey(key);
				if (!found) {
					try {
						BitmapFactory.Options o = new BitmapFactory.Options();
						// The first pass reads only the dimensions, so a sample size can be chosen
						// before any pixels are decoded.
						o.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(key, o);
						int height = o.outHeight;
						int width = o.outWidth;
						// Integer division picks the larger shrink factor. With 60-pixel icon
						// sides, a 4000x3000 image gives max(3000/60, 4000/60) = max(50, 66) = 66.
						// If initIcons has not run, the zero divisor throws and the catch falls
						// back to the generic image icon.
						int sampleSize = Math.max(height / iconHeight, width / iconWidth);
						// A factor of 0 or 1 leaves the image at full size.
						if (sampleSize > 1) {
							o.inSampleSize = sampleSize;
						}
						o.inJustDecodeBounds = false;
						o.inPurgeable = true;
						o.inInputShareable = true;
						Bitmap origin = BitmapFactory.decodeFile(key, o);
						// The decoded image is copied into a new ARGB_4444 bitmap of the same
						// size, and that copy is what the caller receives.
						Bitmap bitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(),
								Bitmap.Config.ARGB_4444);
						Canvas canvas = new Canvas(bitmap);
						Paint p = new Paint();
						canvas.drawBitmap(origin, 0, 0, p);
						return bitmap;
					} catch (Exception e) {
						key = "jpg";
					}
				}

			} else if (suffix.equals("amr") || suffix.equals("m4a") || suffix.equals("mp3")
					|| suffix.equals("mid") || suffix.equals("xmf") || suffix.equals("ogg")
					|| suffix.equals("wav")) {
				key = "m4a";
			} else if (suffix.equals("rar") || suffix.equals("zip")) {
				key = "rar";
			} else if (suffix.equals("rmvb") || suffix.equals("avi") || suffix.equals("mp4")) {
				key = "rmvb";
			} else if (suffix.equals("doc")) {
				key = "doc";
			} else if (suffix.equals("xls")) {
				key = "xls";
			} else {
				key = "unknow";
			}
		}
		// For an APK or image whose path was already cached, this returns that entry. Otherwise
		// the type key selects a shared icon, which is null if initIcons has not run.
		return (Bitmap) iconCache.get(key);
	}
	/**
	 * Same mapping as above, with these differences: it uses FileManagerFragment.pm, scales images
	 * through MediaUtils, and adds jar and pdf. Here "amr" falls to the unknown icon.
	 */
	public static Bitmap getFileIcon(File file) {
		String key = "directory";
		boolean found = false;
		if (!file.isDirectory()) {
			String fileName = file.getName();
			String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();

			if (suffix.equals("apk")) {
				key = file.getAbsolutePath();
				found = iconCache.containsKey(key);
				if (!found) {
					// Uses the static FileManagerFragment.pm package manager rather than a
					// parameter.
					PackageInfo info = FileManagerFragment.pm.getPackageArchiveInfo(key, PackageManager.GET_UNINSTALLED_PACKAGES);
					if (info != null) {
						// This is needed to make getApplicationIcon() work
						info.applicationInfo.sourceDir = key;
						info.applicationInfo.publicSourceDir = key;
						BitmapDrawable icon = (BitmapDrawable) FileManagerFragment.pm.getApplicationIcon(info.applicationInfo);
						return icon.getBitmap();
					}else{
						key = "apk";
					}
				}

			} else if (suffix.equals("jpg") || suffix.equals("gif") || suffix.equals("png")
					|| suffix.equals("jpeg") || suffix.equals("bmp") || suffix.equals("ico")) {
				key = file.getAbsolutePath();
				found = iconCache.containsKey(key);
				if (!found) {
					// Scaling is left to MediaUtils; note that the height is passed before the
					// width.
					return MediaUtils.decodeScaledFile(key, iconHeight,iconWidth);
				}

			} else if (suffix.equals("m4a") || suffix.equals("mp3")
					|| suffix.equals("mid") || suffix.equals("xmf") || suffix.equals("ogg")
					|| suffix.equals("wav")) {
				key = "m4a";
			} else if (suffix.equals("rar") || suffix.equals("zip")) {
				key = "rar";
			} else if (suffix.equals("jar") ) {
				key = "jar";
			} else if (suffix.equals("rmvb") || suffix.equals("avi") || suffix.equals("mp4")) {
				key = "rmvb";
			} else if (suffix.equals("doc")) {
				key = "doc";
			} else if (suffix.equals("xls")) {
				key = "xls";
			} else if (suffix.equals("pdf")) {
				key = "pdf";
			} else{
				key = "unknow";
			}
		}
		return (Bitmap) iconCache.get(key);
	}
	/**
	 * Formats a byte count. Below 1024 it gives whole bytes ("512B"). Below 1048576 it gives
	 * truncated kilobytes (1536 gives "1K"). Otherwise it gives megabytes to two decimals in the
	 * default locale's format (1572864 gives "1.50M").
	 */
	public static String formatSize(long unitCount) {
		 String fileSizeString = "";
		 if(unitCount < 1024){
              fileSizeString = unitCount+"B";
	      } else if(unitCount >= 1024 && unitCount < 1048576){
              fileSizeString = unitCount/1024+"K";
	      } else{
	    	  fileSizeString = new DecimalFormat("0.00").format((double)unitCount/1048576)+"M";	            	  
	      }
		 return fileSizeString;
	}
	public static void initIcons(Resources resources) {
		// Once iconHeight is non-zero, later calls skip all decoding.
		if(iconHeight==0){
			iconHeight = resources.getDimensionPixelSize(R.dimen.size_30);
			iconWidth = resources.getDimensionPixelSize(R.dimen.size_30);	
			// These keys are the names the getFileIcon methods look up; "jar" and "pdf" are
			// reached only by the one-argument getFileIcon.
			iconCache.put("directory", BitmapFactory.decodeResource(resources,R.drawable.filemanager_icon));
			iconCache.put("apk", BitmapFactory.decodeResource(resources,R.drawable.filemanager_apk));
			iconCache.put("jpg", BitmapFactory.decodeResource(resources,R.drawable.filemanager_image));
			iconCache.put("m4a", BitmapFactory.decodeResource(resources,R.drawable.filemanager_music));
			iconCache.put("rar", BitmapFactory.decodeResource(resources,R.drawable.filemanager_rar));
			iconCache.put("jar", BitmapFactory.decodeResource(resources,R.drawable.filemanager_jar));
			iconCache.put("rmvb", BitmapFactory.decodeResource(resources,R.drawable.filemanager_media));
			iconCache.put("doc", BitmapFactory.decodeResource(resources,R.drawable.filemanager_word));
			iconCache.put("xls", BitmapFactory.decodeResource(resources,R.drawable.filemanager_excel));
			iconCache.put("pdf", BitmapFactory.decodeResource(resources,R.drawable.filemanager_pdf));			
			iconCache.put("unknow", BitmapFactory.decodeResource(resources,R.drawable.filemanager_unknow));	
		}
	}
}
