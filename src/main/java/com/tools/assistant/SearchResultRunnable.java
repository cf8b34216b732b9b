package com.tools.assistant;

/**
 * UI-thread end of a search: shows the pseudo path, closes the search dialog and lets message 0
 * draw the results.
 */
final class SearchResultRunnable implements Runnable
  {
    @Override
    public final void run()
    {
      FileManagerFragment fragment = search.listener.fragment;
      fragment.pathText.setText( search.searchPath + "/search_results" );
      fragment.searchDialog.dismiss();
      fragment.handler.sendEmptyMessage( 0 );
    }
    
    SearchResultRunnable( SearchRunnable search )
    {
      super();
      this.search = search;
    }
    
    final SearchRunnable search;
  }
