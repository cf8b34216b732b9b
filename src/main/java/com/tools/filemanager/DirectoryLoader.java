/*
 * Lists one directory on its own thread, sorting entries into ChooseDirectory's directories and
 * files lists, then posts 1 to its handler.
 */
package com.tools.filemanager;

import java.io.File;

final class DirectoryLoader extends Thread {

final ChooseDirectory chooseDirectory;
private final File dir;

 DirectoryLoader(ChooseDirectory chooseDirectory,File dir) {
	super();
	this.chooseDirectory=chooseDirectory;
	this.dir=dir;
}

public final void run() {
	chooseDirectory.files.clear();
	chooseDirectory.directories.clear();
	File[] content = dir.listFiles();
	// listFiles returns null for a non-directory or on an I/O error; both lists then stay empty,
	// but message 1 is still sent.
	if (content != null) {
		for (File tmpFile : content) {
			 if ( tmpFile.isDirectory() ) {
			chooseDirectory.directories.add(tmpFile );
			}else{
			chooseDirectory.files.add(tmpFile);
			}
		}
	}
	
	chooseDirectory.handler.sendEmptyMessage(1);
}
}
