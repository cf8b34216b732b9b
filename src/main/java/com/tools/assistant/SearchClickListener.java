/*
 * Search button of the search dialog: a non-empty keyword opens a horizontal progress dialog that
 * cannot be cancelled, stores it on the fragment, and starts a SearchRunnable over searchPath on a
 * new thread. An empty keyword does nothing, and the dialog just closes.
 */
package com.tools.assistant;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import ikey.ayukyo.youhua.R;

final class SearchClickListener implements DialogInterface.OnClickListener
    {
      @Override
      public final void onClick( DialogInterface dialog, int which )
      {
        // The keyword is lowercased before the empty check, so the runnable always receives it in
        // lower case.
        String keyword = searchInput.getText().toString().toLowerCase();
        if ( !keyword.equals( "" ) )
        {
          this.fragment.searchDialog = new ProgressDialog( this.fragment.getActivity() );
          this.fragment.searchDialog.setProgressStyle( ( ProgressDialog.STYLE_HORIZONTAL ) );
          this.fragment.searchDialog.setTitle( R.string.search );
          this.fragment.searchDialog.setIndeterminate( false );
          this.fragment.searchDialog.setCancelable( false );
          this.fragment.searchDialog.show();
          new Thread( new SearchRunnable( this, searchPath, keyword ) ).start();
        }
      }

      SearchClickListener( FileManagerFragment fragment, EditText editText, String searchPath )
      {
        super();
        this.fragment = fragment;
        this.searchInput = editText;
        this.searchPath = searchPath;
      }

      final FileManagerFragment fragment;

      private final EditText searchInput;

      private final String searchPath;
    }
