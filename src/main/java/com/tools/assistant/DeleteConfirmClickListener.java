package com.tools.assistant;

import android.content.DialogInterface;

/**
 * Confirms the delete: message 8 deletes the checked items on a worker thread.
 */
final class DeleteConfirmClickListener implements DialogInterface.OnClickListener
  {
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
      fragment.handler.sendEmptyMessage( 8 );
    }
    
    DeleteConfirmClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
