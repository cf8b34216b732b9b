/*
 * Overwrite choice of the name-clash dialog: copies the clashing file onto the existing target,
 * deletes the original on a move, and reloads the current folder. An IOException becomes message 9
 * naming the file, and the reload is then skipped.
 */
package com.tools.assistant;

import android.content.DialogInterface;

import com.tools.backup.BackupTab;

import java.io.File;
import java.io.IOException;

final class OverwriteClickListener implements DialogInterface.OnClickListener
    {
      OverwriteClickListener( FileOperationHandler handler, File targFile, File file, boolean isCopy )
      {
        super();
        this.handler = handler;
        this.targetFile = targFile;
        this.existingFile = file;
        this.isCopy = isCopy;
      }

      @Override
      public final void onClick( DialogInterface paramDialogInterface, int paramInt )
      {
        try
        {
          // createNewFile returns false for an existing target without throwing, so the copy
          // writes onto that file.
          this.targetFile.createNewFile();
          BackupTab.copyFile( this.existingFile, this.targetFile );
          if ( !this.isCopy )
          {
            handler.fragment.deleteFile( this.existingFile );
          }
          handler.fragment.loadDirectory( handler.fragment.pathText.getText().toString() );
        } catch ( IOException e )
        {
          handler.obtainMessage( 9, this.existingFile.getName() ).sendToTarget();
        }
      }

      final FileOperationHandler handler;

      private final File targetFile;

      private final File existingFile;

      private final boolean isCopy;
    }
