package com.tools.assistant;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a grid cell opens the file or enters the folder. In the multi-choice mode the grid
 * toggles the cell instead and does not call this.
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener
  {
    @Override
    public final void onItemClick( AdapterView parent, View view, int position, long id )
    {
      fragment.openFile( ( ( FileItem )fragment.adapter.getItem( position ) ).file );
    }
    
    FileItemClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
