/*
 * Stores the position of the option clicked in a sort dialog under the "sort" key of the
 * fragment's shared preferences.
 */
package com.tools.assistant;

import android.content.DialogInterface;

final class SortChoiceClickListener implements DialogInterface.OnClickListener
  {
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
      // commit writes synchronously, so the choice is saved before onClick returns.
      fragment.shared.edit().putInt( "sort", which ).commit();
    }
    
    SortChoiceClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
