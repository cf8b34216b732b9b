package com.tools.assistant;

import com.tools.filemanager.NameFileFilter;

import java.io.File;

/**
 * Walks searchPath and every folder below it for files whose name holds the keyword, fills
 * fragment.fileItems with them and sorts them, then shows them on the UI thread as the list of
 * the pseudo folder searchPath/search_results.
 */
final class SearchRunnable implements Runnable
  {
    @Override
    public final void run()
    {
      FileManagerFragment fragment = listener.fragment;
      fragment.fileItems.clear();
      search( new File( searchPath ), new NameFileFilter( keyword ) );
      fragment.adapter.sort( fragment.shared.getInt( "sort", 0 ) );
      fragment.handler.post( new SearchResultRunnable( this ) );
    }
    
    private void search( File dir, NameFileFilter filter )
    {
      // The filter takes files only, so folders are walked from a second, unfiltered listing.
      File[] found = dir.listFiles( filter );
      if ( found != null )
      {
        for ( File file : found )
        {
          try
          {
            listener.fragment.fileItems.add( new FileItem( listener.fragment, file ) );
          } catch ( Exception e )
          {
            // Skipped like a file that ListFilesThread cannot show.
          }
        }
      }
      File[] children = dir.listFiles();
      if ( children != null )
      {
        for ( File child : children )
        {
          if ( child.isDirectory() )
          {
            search( child, filter );
          }
        }
      }
    }
    
    SearchRunnable( SearchClickListener listener, String searchPath, String keyword )
    {
      super();
      this.listener = listener;
      this.searchPath = searchPath;
      this.keyword = keyword;
    }
    
    final SearchClickListener listener;
    
    final String searchPath;
    
    private final String keyword;
  }
