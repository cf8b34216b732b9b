package com.tools.assistant;

import android.app.AlertDialog;
import android.content.DialogInterface;

import ikey.ayukyo.youhua.R;

import java.io.File;

/**
 * Runs an action on the items in fragment.checkedPositions: 0 copy, 1 move (cut), 2 delete, 3
 * details. "which" is the row of the long-click dialog, or the menu id of the multi-choice mode.
 */
final class FileActionClickListener implements DialogInterface.OnClickListener
  {
    /** Labels in action order. */
    static final int[] labels = { android.R.string.copy, android.R.string.cut, R.string.delete,
        R.string.file_details_attr };
    
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
      switch ( which )
      {
        case 0:
        case 1:
          // The chooser opens in the folder of the first selected item; a search result list has
          // no folder of its own.
          File dir = ( ( FileItem )fragment.adapter.getItem( fragment.checkedPositions.get( 0 ) ) ).file.getParentFile();
          new TransferDirectoryChooser( fragment, which == 0, dir );
          break;
        case 2:
          new AlertDialog.Builder( fragment.getActivity() )
              .setMessage( R.string.confirm_del_file )
              .setPositiveButton( android.R.string.ok, new DeleteConfirmClickListener( fragment ) )
              .setNegativeButton( android.R.string.cancel, new DismissClickListener( fragment ) )
              .show();
          break;
        case 3:
          StringBuilder names = new StringBuilder();
          long size = 0;
          int count = fragment.checkedPositions.size();
          for ( int i = 0; i < count; i++ )
          {
            FileItem item = ( FileItem )fragment.adapter.getItem( fragment.checkedPositions.get( i ) );
            if ( i > 0 )
            {
              names.append( ", " );
            }
            names.append( item.file.getName() );
            size += sizeOf( item.file );
          }
          new AlertDialog.Builder( fragment.getActivity() )
              .setTitle( fragment.getString( R.string.file_details_attr ) + " (" + count + ")" )
              .setMessage( fragment.getString( R.string.name ) + ": " + names + "\n"
                  + fragment.getString( R.string.size ) + ": " + FileIcons.formatSize( size ) )
              .setPositiveButton( android.R.string.ok, new DismissClickListener( fragment ) )
              .show();
          break;
        default:
          break;
      }
    }
    
    /** Bytes of a file, or of every file below a folder. */
    private static long sizeOf( File file )
    {
      File[] children = file.listFiles();
      if ( children == null )
      {
        return file.length();
      }
      long size = 0;
      for ( File child : children )
      {
        size += sizeOf( child );
      }
      return size;
    }
    
    FileActionClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
