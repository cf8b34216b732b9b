package com.tools.assistant;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click path for API 10 and below: the pressed cell becomes the only checked position, and a
 * dialog lists the same actions as the multi-choice mode.
 */
final class GridItemLongClickListener implements AdapterView.OnItemLongClickListener
  {
    @Override
    public final boolean onItemLongClick( AdapterView parent, View view, int position, long id )
    {
      fragment.checkedPositions.clear();
      fragment.checkedPositions.add( position );
      String[] items = new String[ FileActionClickListener.labels.length ];
      for ( int i = 0; i < items.length; i++ )
      {
        items[ i ] = fragment.getString( FileActionClickListener.labels[ i ] );
      }
      new AlertDialog.Builder( fragment.getActivity() )
          .setTitle( ( ( FileItem )fragment.adapter.getItem( position ) ).file.getName() )
          .setItems( items, new FileActionClickListener( fragment ) )
          .show();
      return true;
    }
    
    GridItemLongClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
