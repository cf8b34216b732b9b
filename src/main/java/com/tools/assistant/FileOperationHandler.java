/*
 * Main-thread dispatcher for FileManagerFragment: worker threads and listeners send it numbered
 * messages, and it updates the fragment's views, dialogs and adapter in response. Codes 3 and 8
 * open a fresh progress dialog, zero processedCount and start the copy/move or delete worker. Both
 * workers end by cancelling that dialog and sending 5, which clears the selection and reloads the
 * directory. Code 6 turns a name clash into a dialog offering skip, overwrite or rename.
 */
package com.tools.assistant;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import ikey.ayukyo.youhua.R;

import java.io.File;

/**
 * Runs on the thread it was created on. Message codes: 0 listing done, 1 listing failed, 2
 * loading, 3 start copy/move, 4 close progress, 5 clear selection and reload, 6 name conflict, 7
 * progress count, 8 start delete, 9 a file or folder (named in obj) could not be copied.
 */
final class FileOperationHandler extends Handler
{
    @Override
    @SuppressLint( "NewApi" )
    public final void handleMessage( Message msg )
    {
      switch ( msg.what )
      {
        // 执行完成刷新listview
        case 0:
          // The adapter is refreshed first. Both outcomes show the grid container and hide the
          // spinner; an empty folder also gets the empty tip.
          fragment.adapter.refresh();
          if ( fragment.adapter.getCount() > 0 )
          {
            fragment.listContainer.setVisibility( View.VISIBLE );
            fragment.progressView.setVisibility( View.GONE );
            fragment.emptyTip.setVisibility( View.GONE );
          } else
          {
            fragment.emptyTip.setText( R.string.filemanager_emptydirectory );
            fragment.emptyTip.setVisibility( View.VISIBLE );
            fragment.listContainer.setVisibility( View.VISIBLE );
            fragment.progressView.setVisibility( View.GONE );
          }
          break;

        case 1:
          // Sent when listFiles returned null, so the tip shows the no-storage text instead of the
          // empty-folder text.
          fragment.emptyTip.setText( R.string.file_nosd_tip );
          fragment.emptyTip.setVisibility( View.VISIBLE );
          fragment.listContainer.setVisibility( View.VISIBLE );
          fragment.progressView.setVisibility( View.GONE );
          break;

        // 开始加载界面
        case 2:
          fragment.listContainer.setVisibility( View.GONE );
          fragment.progressView.setVisibility( View.VISIBLE );
          fragment.emptyTip.setVisibility( View.GONE );
          break;

        // 执行复制或移动
        case 3:
          fragment.progressDialog = new ProgressDialog( fragment.getActivity() );
          fragment.progressDialog.setMessage( fragment.getString( R.string.wait ) );

          fragment.progressDialog.setIndeterminate( false );
          fragment.progressDialog.show();
          // The bundle must carry isCopy and moveto; the worker reads which items to handle from
          // checkedPositions itself.
          Bundle args = msg.getData();
          fragment.processedCount = 0;
          new Thread( new FileTransferRunnable( this,
                                                args.getBoolean( "isCopy" ),
                                                args.getString( "moveto" ) ) ).start();
          break;

        // 关闭进度条
        case 4:
          if ( fragment.progressDialog != null )
          {
            fragment.progressDialog.cancel();
          }
          break;

        // 刷新列表
        case 5:
          // This loop ends only if unchecking removes each position from checkedPositions. Older
          // API levels have no modal choice mode to clear.
          if ( Build.VERSION.SDK_INT > 10 )
          {
            while ( fragment.checkedPositions.size() > 0 )
            {
              fragment.gridView.setItemChecked( fragment.checkedPositions.get( 0 ), false );
            }
          }
          fragment.loadDirectory( fragment.pathText.getText().toString() );
          break;

        // 是否重名
        case 6:
          // The keys match those written by copyOrMove. moveto here is the full target path, which
          // the rename listener extends with (1), (2) and so on.
          Bundle bundle = msg.getData();
          final boolean isCopy = bundle.getBoolean( "isCopy" );

          final File targFile = new File( bundle.getString( "targFile" ) );
          final File file = new File( bundle.getString( "file" ) );

          final File source = new File( bundle.getString( "source" ) );
          final String s = bundle.getString( "moveto" );

          new AlertDialog.Builder( fragment.getActivity() ).setTitle( file.getName() )
                                                           .setMessage( R.string.filename_is_exists )
                                                           .setPositiveButton( R.string.filemanager_skip,
                                                                               new SkipClickListener( this ) )
                                                           .setNegativeButton( R.string.filemanager_overwrite,
                                                                               new OverwriteClickListener( this,
                                                                                                           targFile,
                                                                                                           file,
                                                                                                           isCopy ) )
                                                           .setNeutralButton( R.string.rename,
                                                                              new RenameClickListener( this,
                                                                                                       s,
                                                                                                       file,
                                                                                                       isCopy,
                                                                                                       source ) )
                                                           .show();

          break;
        case 7:
          // Updates arriving while no dialog is showing are dropped. A shown update reads, for
          // example, (12) followed by the wait string.
          if ( fragment.progressDialog.isShowing() )
          {
            fragment.progressDialog.setMessage( "(" + fragment.processedCount + ")"
                                                + fragment.getString( R.string.wait ) );
          }
          break;
        case 8:
          // Same setup as code 3, but the worker started is the delete runnable.
          fragment.progressDialog = new ProgressDialog( fragment.getActivity() );
          fragment.progressDialog.setMessage( fragment.getString( R.string.wait ) );

          fragment.progressDialog.setIndeterminate( false );
          fragment.progressDialog.show();
          fragment.processedCount = 0;
          new Thread( new DeleteRunnable( this ) ).start();
          break;
        case 9:
          // obj holds the failing file or folder name, which is filled into the copy-fail string.
          Toast.makeText( fragment.getActivity(),
                          fragment.getString( R.string.filemanager_copy_fail, msg.obj ),
                          Toast.LENGTH_LONG ).show();
          break;
        default:
          break;
      }
    }

    FileOperationHandler( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }

    final FileManagerFragment fragment;
  }
