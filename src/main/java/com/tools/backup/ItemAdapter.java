/*
 * Sorts the owner's apks list, moves entries that have a status to the end, then refills the
 * adapter from that list. Rows are built per call: ApkEntry builds its own, and plain AppItems are
 * built here.
 */
package com.tools.backup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter over the owner's apks list. Rows are rebuilt from that list on every sort.
 */
final class ItemAdapter extends ArrayAdapter
{
	final BackupPanel owner;
	
	protected ItemAdapter(BackupPanel owner, Context context)
	{
		super(context, android.R.layout.simple_list_item_1);
		this.owner = owner;
	}
	
	public final void sortItems(int mode)
	{
    	Comparator comparator = null;
    	try
    	{
	    	// Modes 0, 1 and 2 sort by name, time and size. Any other mode leaves comparator null,
	    	// so Collections.sort uses natural order, and an exception from the sort is swallowed.
	    	switch (mode)
	    	{
	    		case 0:
	    			comparator = new NameComparator(this);
	    			break;
	    		case 1:
	    			comparator = new TimeComparator(this);
	    			break;
	    		case 2:
	    			comparator = new SizeComparator(this);
	    			break;
	    	}
			Collections.sort(owner.apks, comparator);
    	}
    	catch (Exception e) {}
		// Move items that carry a status text to the end of the list
		int count = 0; 
		// Walking backwards, each entry with a status is inserted before the tail already moved,
		// then removed. Example: [A*, B, C*] stays the same after C, then becomes [B, A*, C*],
		// keeping the order among moved entries.
		for (int i = owner.apks.size() - 1; i >= 0; i--)
		{
			AppItem item = (AppItem) owner.apks.get(i);
			if (item.status != null)
			{
				owner.apks.add(owner.apks.size() - count, item);
				owner.apks.remove(i);
				count++;
			}
		}
		
		// The adapter holds its own copy of the items, so it is refilled after every reorder.
		clear();
		for (Object item: owner.apks)
    	{
    		add(item);
    	}
		notifyDataSetInvalidated();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
    {
		AppItem item = (AppItem) getItem(position);
		// A backup APK on the restore page builds its own row.
		if (item instanceof ApkEntry)
		{
			return ((ApkEntry) item).createView();
		}
		// Plain items cache a scaled bitmap icon and their size text on first display.
		if (item.icon == null)
    	{
    		item.icon = MediaUtils.drawableToScaledBitmap(
				item.packageInfo.applicationInfo.loadIcon(item.tab.packageManager),
					item.tab.iconSize);
    		item.sizeText = ""
    			+ item.tab.host.getString(R.string.size) + ": " 
    			+ MediaUtils.formatFileSize(item.size) + ", " 
    			+ item.tab.host.getString(R.string.time) + ": " 
    			+ MediaUtils.formatDate(item.modifiedTime);
    	}
    	View view = item.tab.inflater.inflate(R.layout.item_icon_text2v_text_cb, null);
    	((ImageView)view.findViewById(R.id.imageView1)).setImageBitmap(item.icon);
    	((TextView)view.findViewById(R.id.textView1)).setText(item.label);
    	((TextView)view.findViewById(R.id.textView2)).setText(item.sizeText);
    	((TextView)view.findViewById(R.id.textView3)).setText(item.status);
    	item.checkBox = (CheckBox)view.findViewById(R.id.checkBox1);
    	item.checkBox.setChecked(item.checked);
    	item.checkBox.setOnCheckedChangeListener(new AppItemCheckListener(item));
        return view;
    }
}
