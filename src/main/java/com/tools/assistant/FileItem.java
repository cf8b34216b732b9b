package com.tools.assistant;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One cell of the file grid. Built on the listing or search thread, so the icon is decoded off the
 * UI thread. A constructor that throws makes its caller skip the file.
 */
final class FileItem
  {
    FileItem( FileManagerFragment fragment, File file )
    {
      super();
      this.file = file;
      this.time = file.lastModified();
      this.size = file.length();
      this.icon = FileIcons.getFileIcon( file );
    }
    
    final File file;
    
    /** Last modified time, for the time sort. */
    final long time;
    
    /** File.length(), for the size sort. */
    final long size;
    
    final Bitmap icon;
  }
