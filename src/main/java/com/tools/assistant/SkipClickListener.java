/*
 * Skip choice of the name-clash dialog: the body is empty, so the clashing file stays uncopied and
 * the dialog just closes.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class SkipClickListener implements DialogInterface.OnClickListener
    {
      @Override
      public final void onClick( DialogInterface dialog, int which )
      {
      }

      SkipClickListener( FileOperationHandler handler )
      {
        super();
        this.handler = handler;
      }

      final FileOperationHandler handler;
    }
