/*
 * Accepts plain files whose lowercased name contains nameFilter; includeDirectories is always
 * false, so directories are rejected.
 */
package com.tools.filemanager;

import java.io.File;
import java.io.FileFilter;

 public final class NameFileFilter implements FileFilter {
	private String nameFilter;
	private boolean includeDirectories = false;

	public NameFileFilter(String nameFilter) {
		this.nameFilter = nameFilter;
		this.includeDirectories = false;
	}

	public final boolean accept(File pathname) {
		// Only the name is lowercased: "mp3" matches Song.MP3, but "MP3" matches nothing.
		return ((includeDirectories || !(pathname.isDirectory())) && (pathname
				.getName().toLowerCase().indexOf(nameFilter) >= 0));
	}
}
