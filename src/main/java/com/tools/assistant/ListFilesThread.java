/*
 * Lists one directory off the main thread into the fragment's shared fileItems, sorts through the
 * adapter by the saved "sort" preference, and reports back with message 0. A null listing, such as
 * for an unreadable or missing folder, sends message 1 instead and leaves fileItems empty.
 */
package com.tools.assistant;

import java.io.File;

final class ListFilesThread extends Thread
  {
    @Override
    public final void run()
    {
      final File[] files = directory.listFiles();
      fragment.fileItems.clear();
      if ( files != null )
      {
        for ( File file : files )
        {
          if ( ( file != null ) && ( file != null ) )
            try
            {
              fragment.fileItems.add( new FileItem( fragment, file ) );
            } catch ( Exception e )
            {
              e.printStackTrace();
            }
        }
        fragment.adapter.sort( this.fragment.shared.getInt( "sort", 0 ) );
        // 通知主线程，文件列表已加载完毕
        fragment.handler.sendEmptyMessage( 0 );
      } else
      {
        fragment.handler.sendEmptyMessage( 1 );
      }
    }
    
    ListFilesThread( FileManagerFragment fragment, File directory )
    {
      super();
      this.fragment = fragment;
      this.directory = directory;
    }
    
    private final File directory;
    
    final FileManagerFragment fragment;
  }
