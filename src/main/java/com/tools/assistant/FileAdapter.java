package com.tools.assistant;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid adapter of the file manager. sort orders fragment.fileItems, not the adapter, because it
 * runs on the listing thread; refresh then copies that list into the adapter on the UI thread.
 */
final class FileAdapter extends ArrayAdapter implements Comparator
  {
    FileAdapter( FileManagerFragment fragment, Context context )
    {
      super( context, android.R.layout.simple_list_item_1 );
      this.fragment = fragment;
    }
    
    /**
     * Sort codes: 0 by name, 1 newest first, 2 largest first.
     */
    public final void sort( int sort )
    {
      sortMode = sort;
      Collections.sort( fragment.fileItems, this );
    }
    
    @Override
    public final int compare( Object p1, Object p2 )
    {
      FileItem f1 = ( FileItem )p1;
      FileItem f2 = ( FileItem )p2;
      switch ( sortMode )
      {
        case 1:
          return ( f1.time > f2.time ) ? -1 : ( ( f1.time < f2.time ) ? 1 : 0 );
        case 2:
          return ( f1.size > f2.size ) ? -1 : ( ( f1.size < f2.size ) ? 1 : 0 );
        default:
          // Names are lowercased before collation, so case does not decide the order.
          return collator.compare( f1.file.getName().toLowerCase(), f2.file.getName().toLowerCase() );
      }
    }
    
    public final void refresh()
    {
      clear();
      for ( FileItem item : ( List< FileItem > )fragment.fileItems )
      {
        add( item );
      }
      notifyDataSetChanged();
    }
    
    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
      FileItem item = ( FileItem )getItem( position );
      TextView tv = ( TextView )convertView;
      if ( tv == null )
      {
        tv = new TextView( getContext() );
        tv.setPadding( fragment.gridSpacing, fragment.gridSpacing, fragment.gridSpacing, fragment.gridSpacing );
        tv.setCompoundDrawablePadding( fragment.gridSpacing );
        tv.setGravity( Gravity.CENTER_VERTICAL );
        tv.setSingleLine( true );
        tv.setEllipsize( TextUtils.TruncateAt.MIDDLE );
        // The activated state marks the cells checked in the multi-choice mode.
        tv.setBackgroundResource( R.drawable.filemanager_item_background );
      }
      tv.setText( item.file.getName() );
      Drawable d = new BitmapDrawable( getContext().getResources(), item.icon );
      d.setBounds( 0, 0, fragment.itemSize, fragment.itemSize );
      tv.setCompoundDrawables( d, null, null, null );
      return tv;
    }
    
    final FileManagerFragment fragment;
    
    private int sortMode;
    
    private final Collator collator = Collator.getInstance();
  }
