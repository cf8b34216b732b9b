package com.tools.backup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter over the panel's apks list. Rows are rebuilt from that list on every sort.
 */
final class BackupGridAdapter extends ArrayAdapter
{
	final BackupPanel panel;
	
	protected BackupGridAdapter(BackupPanel panel, Context context)
	{
		super(context, android.R.layout.simple_list_item_1);
		this.panel = panel;
	}
	
	/**
	 * mode 0 sorts by name, 1 by newest time, 2 by largest size, as ItemAdapter does. Entries with
	 * a status (installed or upgrade) go to the end, keeping their sorted order.
	 */
	public final void sortItems(int mode)
	{
    	Comparator comparator = null;
    	try
    	{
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
			Collections.sort(panel.apks, comparator);
    	}
    	catch (Exception e) {}
		int count = 0; 
		for (int i = panel.apks.size() - 1; i >= 0; i--)
		{
			ApkEntry entry = (ApkEntry) panel.apks.get(i);
			if (entry.status != null)
			{
				panel.apks.add(panel.apks.size() - count, entry);
				panel.apks.remove(i);
				count++;
			}
		}
		
		clear();
		for (Object temp: panel.apks)
    	{
    		add((ApkEntry) temp);
    	}
		notifyDataSetInvalidated();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
    {
		return ((ApkEntry) getItem(position)).createView();
    }
}
