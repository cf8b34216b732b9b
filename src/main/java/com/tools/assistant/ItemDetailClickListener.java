/*
 * Opens the thumbnail picker when the thumbnail category's detail image is tapped. It first
 * unchecks the whole category, then sizes thumbnails by how many files were found. It then shows a
 * dialog whose rows toggle individually and whose confirm button deletes the ticked ones.
 */
package com.tools.assistant;

import android.app.AlertDialog;
import android.view.View;

import ikey.ayukyo.youhua.R;

final class ItemDetailClickListener implements View.OnClickListener
{
	final CleanItemAdapter adapter;
	private final CleanItem item;
	
	ItemDetailClickListener(CleanItemAdapter adapter, CleanItem item)
	{
		super();
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		item.checked = false;
		item.checkBox.setChecked(false);
		item.checkBox.invalidate();
		
		// Fewer files get larger thumbnails: under 20 uses size_180, under 100 size_80, under 250
		// size_48, and anything else size_30. For example, 150 files gives size_48. itemWidth is
		// set on the controller before the dialog adapter is created.
		if(adapter.controller.items[1].files.size() < 20)
			adapter.controller.itemWidth = adapter.controller.resources.getDimensionPixelSize(R.dimen.size_180);
		else if(adapter.controller.items[1].files.size() < 100)
			adapter.controller.itemWidth = adapter.controller.resources.getDimensionPixelSize(R.dimen.size_80);
		else if(adapter.controller.items[1].files.size() < 250)
			adapter.controller.itemWidth = adapter.controller.resources.getDimensionPixelSize(R.dimen.size_48);
		else
			adapter.controller.itemWidth = adapter.controller.resources.getDimensionPixelSize(R.dimen.size_30);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.controller.activity);
		builder.setTitle(R.string.select);
		ThumbnailListAdapter dialogAdapter = new ThumbnailListAdapter(adapter.controller, adapter.controller.activity);
		builder.setSingleChoiceItems(dialogAdapter, -1, new ChoiceClickListener(this, dialogAdapter));
		builder.setPositiveButton(R.string.systemclean_button, new ConfirmClickListener(this, dialogAdapter));
		builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
		
		builder.show();
	}
}
