package com.tools.assistant;

import android.content.DialogInterface;

/**
 * Dialog path for API 10 and below: row 0 is the new file, row 1 the new folder.
 */
final class NewFileDialogClickListener implements DialogInterface.OnClickListener
  {
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
      fragment.showNewFileDialog( which == 0 );
    }
    
    NewFileDialogClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
