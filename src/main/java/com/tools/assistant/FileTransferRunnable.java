/*
 * Worker for copy or move: each checked grid item is passed to copyOrMove with moveTo as its
 * destination. On a move, deleteRecursive is then run on the source item. The worker ends by
 * cancelling the progress dialog and sending message 5 to clear the selection and reload.
 */
package com.tools.assistant;

final class FileTransferRunnable implements Runnable
  {
    @Override
    public final void run()
    {
      for ( int i = 0; i < this.handler.fragment.checkedPositions.size(); i++ )
      {
        FileItem file = ( FileItem )handler.fragment.adapter.getItem( handler.fragment.checkedPositions.get( i ) );
        handler.fragment.copyOrMove( file.file, isCopy, file.file, moveTo );
        if ( !isCopy )
        {
          handler.fragment.deleteRecursive( file.file );
        }
      }
      handler.fragment.progressDialog.cancel();
      handler.fragment.handler.sendEmptyMessage( 5 );
    }

    FileTransferRunnable( FileOperationHandler handler, boolean isCopy, String moveTo )
    {

      super();
      this.handler = handler;
      this.isCopy = isCopy;
      this.moveTo = moveTo;
    }

    final FileOperationHandler handler;

    private final boolean isCopy;

    private final String moveTo;
  }
