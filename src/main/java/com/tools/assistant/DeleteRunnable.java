/*
 * Background job that runs each checked grid item through the fragment's deleteFile. It then
 * cancels the progress dialog and sends message 5, so the handler clears the selection and
 * reloads.
 */
package com.tools.assistant;

final class DeleteRunnable implements Runnable
  {
    
    @Override
    public final void run()
    {
      for ( int i = 0; i < handler.fragment.checkedPositions.size(); i++ )
      {
        FileItem file = ( FileItem )handler.fragment.adapter.getItem( handler.fragment.checkedPositions.get( i ) );
        handler.fragment.deleteFile( file.file );
      }
      handler.fragment.progressDialog.cancel();
      handler.fragment.handler.sendEmptyMessage( 5 );
    }
    
    DeleteRunnable( FileOperationHandler handler )
    {
      
      super();
      this.handler = handler;
    }
    
    final FileOperationHandler handler;
  }
