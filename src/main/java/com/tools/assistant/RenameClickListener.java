/*
 * Rename choice of the name-clash dialog: copies the clashing file to the first free name made by
 * appending (n) to the target path. On a move it then deletes the original and runs
 * deleteRecursive on the source item before reloading. Failures become message 9.
 */
package com.tools.assistant;

import android.content.DialogInterface;

import com.tools.backup.BackupTab;

import java.io.File;
import java.io.IOException;

final class RenameClickListener implements DialogInterface.OnClickListener
    {
      RenameClickListener( FileOperationHandler handler, String s, File file, boolean isCopy, File source )
      {
        super();
        this.handler = handler;
        this.moveTo = s;
        this.existingFile = file;
        this.isCopy = isCopy;
        this.sourceFile = source;
      }

      @Override
      public final void onClick( DialogInterface paramDialogInterface, int paramInt )
      {
        try
        {
          int count = 1;
          // Counting starts at 1 and stops at the first path that does not exist. With b/x.txt and
          // b/x.txt(1) present, the copy goes to b/x.txt(2); the suffix comes after the extension.
          while ( true )
          {
            File f = new File( this.moveTo + "(" + count + ")" );
            if ( !f.exists() )
            {
              f.createNewFile();
              BackupTab.copyFile( this.existingFile, f );
              if ( !this.isCopy )
              {
                handler.fragment.deleteFile( this.existingFile );
                handler.fragment.deleteRecursive( this.sourceFile );
              }
              handler.fragment.loadDirectory( handler.fragment.pathText.getText().toString() );
              return;
            }
            count++;
          }
        } catch ( IOException e )
        {
          handler.obtainMessage( 9, this.existingFile.getName() ).sendToTarget();
        }
      }

      final FileOperationHandler handler;

      private final String moveTo;

      private final File existingFile;

      private final boolean isCopy;

      private final File sourceFile;
    }
