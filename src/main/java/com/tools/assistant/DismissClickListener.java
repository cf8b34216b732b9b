/*
 * Dialog button listener with an empty body, so pressing the button only closes the dialog through
 * the default button handling.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
  {
    @Override
    public final void onClick( DialogInterface paramDialogInterface, int paramInt )
    {
    }
    
    DismissClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
