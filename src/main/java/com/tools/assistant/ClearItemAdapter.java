/*
 * Backs the category list with one ClearItem per category and fills each item when a scan delivers
 * its file list. Each row shows a summary line whose wording depends on how many files were found
 * and how large they are together.
 */
package com.tools.assistant;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.util.List;

final class ClearItemAdapter extends ArrayAdapter
{
	final FileClearPanel owner;

	protected ClearItemAdapter(FileClearPanel owner, Context context)
	{
		super(context, android.R.layout.simple_list_item_1);
		this.owner = owner;
		int count = 5;

		// Builds rows 0 to 4 from column i of categoryRes, so each row's position matches the
		// category index ScanThread later passes to setFiles.
		for (int i = 0; ; i++)
		{
			if (i >= count)
				return;

			ClearItem item = new ClearItem(owner, owner.categoryRes[0][i], owner.categoryRes[1][i]);
			add(item);
		}
	}

	public final void setFiles(int position, Object files)
	{
		ClearItem item = (ClearItem)getItem(position);
		// Replaces any earlier result. For example, files of 1000 and 500 bytes give fileCount 2
		// and totalSize 1500.
		item.files = ((List)files);
		item.fileCount = item.files.size();
		item.totalSize = 0L;

		for (File file : (List<File>) item.files)
			item.totalSize += file.length();

		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ClearItem item = (ClearItem)getItem(position);
		// A fresh row is inflated on every call.
		View itemView = item.owner.inflater.inflate(R.layout.item_121, null);
		((ImageView)itemView.findViewById(R.id.imageView1)).setImageResource(item.iconRes);
		((TextView)itemView.findViewById(R.id.textView1)).setText(item.labelRes);
		TextView infoView = (TextView)itemView.findViewById(R.id.textView2);
		String str;

		// No files selects the "no" text. Files whose sizes sum to zero or less select the
		// "canClear" text with the coloured count. Otherwise the "has" text gets both the count
		// and the formatted size.
		if (item.fileCount == 0)
		{
			str = item.owner.activity.getString(R.string.systemcleaner_info_no, item.owner.activity.getString(item.labelRes))
					.toLowerCase();
			// The text was lowercased as a whole, so only its first character is capitalised
			// again.
			str = str.substring(0, 1).toUpperCase() + str.substring(1);
		}
		else if (item.totalSize <= 0L)
		{
			str = item.owner.activity
					.getString(R.string.systemcleaner_info_canClear, item.owner.activity.getString(item.labelRes),
						String.format(item.owner.countFormat, new Object[] { Integer.valueOf(item.fileCount) })).toLowerCase();
			str = str.substring(0, 1).toUpperCase() + str.substring(1);
		}
		else
		{
			str = item.owner.activity.getString(R.string.systemcleaner_info_has,
					String.format(item.owner.countFormat, new Object[] { Integer.valueOf(item.fileCount) }),
					String.format(item.owner.sizeFormat, new Object[] { MediaUtils.formatFileSize(item.totalSize) }));
		}

		infoView.setText(Html.fromHtml(str));
		return itemView;
	}
}
