package com.tools.assistant;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Stores the item's menu order as the sort code (0 name, 1 time, 2 size), then re-sorts and
 * redraws the grid.
 */
final class FileSortMenuClickListener implements PopupMenu.OnMenuItemClickListener
  {
    @Override
    public final boolean onMenuItemClick( MenuItem item )
    {
      fragment.shared.edit().putInt( "sort", item.getOrder() ).commit();
      fragment.adapter.sort( fragment.shared.getInt( "sort", 0 ) );
      fragment.adapter.refresh();
      return true;
    }
    
    FileSortMenuClickListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
