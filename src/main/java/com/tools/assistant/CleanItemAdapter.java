/*
 * Adapts the controller's CleanItem array to the cleaner grid and binds each row's checkbox back
 * to its item. Once the thumbnail row holds files, it switches to a layout with a detail image
 * that opens the selection dialog. Rows below position 7 also show a summary of what the scan
 * found.
 */
package com.tools.assistant;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

final class CleanItemAdapter extends ArrayAdapter
{
	
	final SystemCleanerController controller;
	
	protected CleanItemAdapter(SystemCleanerController controller, Context context)
	{
		super(context, android.R.layout.simple_list_item_1);
		this.controller = controller;
	}

	public final void resetSelection()
	{
		// Assumes at least seven items are loaded. Positions 0 to 6 are the file categories, and
		// any that found no files is unchecked so a clean skips it.
		for(int i = 0; i < 7; i++)
		{
			CleanItem item = (CleanItem)getItem(i);
			if(item.fileCount == 0)
				item.checked = false;
		}
		
		notifyDataSetChanged();
	}
	
	public final void setItems(CleanItem[] objects)
	{
		clear();
		
		for(CleanItem obj : objects)
			add(obj);
		
		notifyDataSetInvalidated();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View layout = null;
		CleanItem item = (CleanItem)getItem(position);
		
		// Only position 1, the thumbnail item, gets the detail layout, and only while it holds
		// files. Icon and label are not set on this branch.
		if(position == 1 && controller.items[1].files.size() > 0)
		{
			// convertView is never reused: a new row is inflated on every call, and the item's
			// checkBox field is repointed to the newest one.
			layout = controller.inflater.inflate(R.layout.item_icon_text2v_image_cb, null);
			item.checkBox = (CheckBox)layout.findViewById(R.id.checkBox1);
			
			ImageView imageView = (ImageView)layout.findViewById(R.id.imageView2);
			imageView.setOnClickListener(new ItemDetailClickListener(this, item));
		}
		else
		{
			layout = controller.inflater.inflate(R.layout.item_icon_text2v_cb, null);
			((ImageView)layout.findViewById(R.id.imageView1)).setImageResource(item.iconRes);
			((TextView)layout.findViewById(R.id.textView1)).setText(item.labelRes);
			item.checkBox = (CheckBox)layout.findViewById(R.id.checkBox1);
		}
		
		// Rows 7 and above are history cleaners with no count. INVISIBLE keeps the row height.
		if(position < 7)
		{
			TextView textView = (TextView)layout.findViewById(R.id.textView2);
			String str;
			if(item.fileCount == 0)
			{
				str = item.controller.activity.getString(R.string.systemcleaner_info_no, item.controller.activity.getString(item.labelRes)).toLowerCase();
				// Lower-cases the whole text, then upper-cases only its first character, so "ABC
				// Def" becomes "Abc def".
				str = (new StringBuilder(String.valueOf(str.substring(0, 1).toUpperCase()))).append(str.substring(1)).toString();
			}
			else
			{
				// Files that were found but total zero bytes, such as empty files, get the
				// count-only message. Otherwise both the count and the formatted size are shown.
				if(item.totalSize == 0L)
				{
					str = (item.controller.activity.getString(R.string.systemcleaner_info_canClear, item.controller.activity.getString(item.labelRes), 
							String.format(item.controller.countFormat, item.fileCount))).toLowerCase();
					str = (new StringBuilder(String.valueOf(str.substring(0, 1).toUpperCase()))).append(str.substring(1)).toString();
				} 
				else
				{
					str = item.controller.activity.getString(R.string.systemcleaner_info_has, String.format(item.controller.countFormat, item.fileCount), 
							String.format(item.controller.sizeFormat, MediaUtils.formatFileSize(item.totalSize)));
				}
			}
			
			// countFormat and sizeFormat wrap values in font tags, so the text must be parsed as
			// HTML.
			textView.setText(Html.fromHtml(str));
		}
		else
		{
			((TextView)layout.findViewById(R.id.textView2)).setVisibility(View.INVISIBLE);
		}
		
		layout.setBackgroundResource(R.drawable.filemanager_selector_background);
		item.checkBox.setChecked(item.checked);
		// The listener is attached after setChecked, so restoring the saved state does not trigger
		// a preference write.
		item.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, item));
		
		return layout;
	}
}
