/*
 * Confirm button of the sort dialog: it reads the sort code saved in the shared preferences and
 * passes it to the file adapter.
 */
package com.tools.assistant;

import android.content.DialogInterface;

/**
 * Applies the sort that SortChoiceClickListener saved and redraws the grid.
 */
final class SortOkClickListener implements DialogInterface.OnClickListener
  {
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
      // The code is read from preferences, so with nothing saved it falls back to 0, the name
      // sort.
      fragment.adapter.sort( fragment.shared.getInt( "sort", 0 ) );
      fragment.adapter.refresh();
    }
    
    SortOkClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
