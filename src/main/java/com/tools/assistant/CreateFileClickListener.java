/*
 * Click listener for the new file or new folder dialog. The confirm button joins the fragment's
 * current directory text and the typed name, creates a file or folders, reports a clash or failure
 * by toast, and reloads the directory. Any other view id falls through to dismissing the dialog.
 */
package com.tools.assistant;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.IOException;

final class CreateFileClickListener implements View.OnClickListener
    {
      @Override
      public final void onClick( View v )
      {
        switch ( v.getId() )
        {
          case R.id.button2:
            String pathText = this.fragment.pathText.getText().toString();
            String fileName = pathText + "/";
            fileName += nameInput.getText().toString();
            File f = new File( fileName );
            // An existing name is reported and nothing is created; the break still reaches the
            // dismiss below.
            if ( f.exists() )
            {
              Toast.makeText( this.fragment.getActivity(),
                              createFile ? R.string.filename_is_exists_toast
                                                     : R.string.foldername_is_exists,
                              Toast.LENGTH_LONG ).show();
              break;
            }
            f = new File( fileName );
            if ( createFile )
            {
              try
              {
                f.createNewFile();
              } catch ( IOException e )
              {
                // Told below, as the file is then missing.
              }
            } else
            {
              f.mkdirs();
            }
            // Success is judged only by the path existing afterwards, which covers both the
            // swallowed IOException and mkdirs returning false.
            if ( !f.exists() )
            {
              Toast.makeText( this.fragment.getActivity(),
                              this.fragment.getString( R.string.filemanager_create_fail, f.getName() ),
                              Toast.LENGTH_LONG ).show();
            }
            this.fragment.loadDirectory( this.fragment.pathText.getText().toString() );
            break;
          default:
            break;
        }
        dialog.dismiss();
      }

      final FileManagerFragment fragment;

      CreateFileClickListener( FileManagerFragment fragment, EditText editText, boolean isFile, Dialog dialog )
      {
        super();
        this.fragment = fragment;
        this.nameInput = editText;
        this.createFile = isFile;
        this.dialog = dialog;
      }

      private final EditText nameInput;

      /**
       * True creates an empty file; false creates the folder along with any missing parent
       * folders.
       */
      private final boolean createFile;

      private final Dialog dialog;
    }
