/*
 * Holds one cleaner category: its icon and label resources, the files found for it with their
 * count and byte total, and its checked state. The checked default is read from preferences under
 * "systemcleaner_" plus the label id, falling back to true. deleteFiles removes each listed file
 * that still exists.
 */
package com.tools.assistant;

import android.widget.CheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CleanItem
{
	int iconRes;
	int labelRes;
	int fileCount;
	long totalSize;
	CheckBox checkBox;
	boolean checked;
	List files;
	final SystemCleanerController controller;
	
	public CleanItem(SystemCleanerController controller, int icon, int label)
	{
		super();
		this.controller = controller;
		fileCount = 0;
		totalSize = 0L;
		iconRes = icon;
		labelRes = label;
		checked = controller.prefs.getBoolean("systemcleaner_" + label, true);
		files = new ArrayList();
	}
	
	public final void deleteFiles()
	{
		Iterator it = files.iterator();
		
		do
		{
			if(!it.hasNext())
				break;
			
			File f = (File)it.next();
			if(f.exists())
				f.delete();
		}
		while(true);
	}
}
