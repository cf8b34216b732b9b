package com.tools.assistant;

import android.os.Bundle;
import android.os.Message;

import com.tools.filemanager.ChooseDirectory;

import java.io.File;

/**
 * Picks the target folder of a copy or move. The chosen path goes to the handler as message 3,
 * which copies or moves the checked items into it.
 */
final class TransferDirectoryChooser extends ChooseDirectory
  {
    TransferDirectoryChooser( FileManagerFragment fragment, boolean isCopy, File initPath )
    {
      super( fragment.getActivity(), initPath, isCopy ? android.R.string.copy : android.R.string.cut );
      this.fragment = fragment;
      this.isCopy = isCopy;
    }
    
    @Override
    public final void onPathChosen( String path )
    {
      Message msg = new Message();
      msg.what = 3;
      Bundle bundle = new Bundle();
      bundle.putBoolean( "isCopy", isCopy );
      bundle.putString( "moveto", path );
      msg.setData( bundle );
      fragment.handler.sendMessage( msg );
    }
    
    final FileManagerFragment fragment;
    
    private final boolean isCopy;
  }
