/*
 * Cancel listener for the older sort dialog. It re-sorts the adapter by the order saved under
 * "sort" and refreshes it, so the grid matches the stored order once the dialog closes.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class RefreshOnCancelListener implements DialogInterface.OnCancelListener
    {
      @Override
      public final void onCancel( DialogInterface paramDialogInterface )
      {
        this.fragment.adapter.sort( this.fragment.shared.getInt( "sort", 0 ) );
        this.fragment.adapter.refresh();
      }

      RefreshOnCancelListener( FileManagerFragment fragment )
      {
        super();
        this.fragment = fragment;
      }

      final FileManagerFragment fragment;
    }
