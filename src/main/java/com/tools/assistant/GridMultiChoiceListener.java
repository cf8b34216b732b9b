package com.tools.assistant;

import android.annotation.SuppressLint;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/**
 * Multi-choice mode of the file grid (API 11 and up). checkedPositions follows the checked
 * cells, and the action mode offers copy, move, delete and details for them.
 */
@SuppressLint( "NewApi" )
final class GridMultiChoiceListener implements AbsListView.MultiChoiceModeListener
  {
    @Override
    public final void onItemCheckedStateChanged( ActionMode mode, int position, long id,
        boolean checked )
    {
      if ( checked )
      {
        fragment.checkedPositions.add( position );
      } else
      {
        fragment.checkedPositions.remove( Integer.valueOf( position ) );
      }
    }
    
    @Override
    public final boolean onCreateActionMode( ActionMode mode, Menu menu )
    {
      // Menu ids are the action codes of FileActionClickListener.
      for ( int i = 0; i < FileActionClickListener.labels.length; i++ )
      {
        menu.add( Menu.NONE, i, i, FileActionClickListener.labels[ i ] );
      }
      return true;
    }
    
    @Override
    public final boolean onPrepareActionMode( ActionMode mode, Menu menu )
    {
      return false;
    }
    
    /**
     * The mode stays open while an action runs, because the workers read checkedPositions.
     * Message 5 unchecks the cells afterwards, which ends the mode.
     */
    @Override
    public final boolean onActionItemClicked( ActionMode mode, MenuItem item )
    {
      new FileActionClickListener( fragment ).onClick( null, item.getItemId() );
      return true;
    }
    
    /**
     * The grid clears its checks without calling back here, so the list is emptied by hand. The
     * uncheck loops in FileManagerFragment.onDestroy and message 5 end only when it is empty.
     */
    @Override
    public final void onDestroyActionMode( ActionMode mode )
    {
      fragment.checkedPositions.clear();
    }
    
    GridMultiChoiceListener( FileManagerFragment fragment )
    {
      super();
      this.fragment = fragment;
    }
    
    final FileManagerFragment fragment;
  }
