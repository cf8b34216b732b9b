/*
 * Popup-menu path for the new-entry button: the clicked item's id picks whether
 * FileManagerFragment.showNewFileDialog creates a file or a folder.
 */
package com.tools.assistant;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Menu id 0 is the new file, 1 the new folder.
 */
final class NewFileMenuClickListener implements PopupMenu.OnMenuItemClickListener
  {
    @Override
    public final boolean onMenuItemClick( MenuItem item )
    {
      // Any id other than 0 counts as a folder.
      fragment.showNewFileDialog( item.getItemId() == 0 );
      return true;
    }
    
    NewFileMenuClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
