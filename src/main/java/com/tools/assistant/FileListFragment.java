package com.tools.assistant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brarilor.tools.MediaUtils;

import ikey.ayukyo.youhua.R;

import java.io.File;

/**
 * Lists the files of one file-clear category (opened by FileClearPanel with the back stack, so Back
 * returns). The checked files are deleted after a confirmation; the category's count and size
 * follow, and message 3 redraws the panel's list.
 */
public final class FileListFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener
{
	ClearItem item;
	ListView listView;

	/**
	 * Used when the fragment manager re-creates the fragment, as after a screen turn. The category
	 * is not kept, so the re-created fragment closes itself.
	 */
	public FileListFragment()
	{
	}

	public FileListFragment(ClearItem item)
	{
		this.item = item;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout rootView = (LinearLayout)inflater.inflate(R.layout.fileclear_list, container, false);
		listView = (ListView)rootView.findViewById(R.id.listView1);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		((Button)rootView.findViewById(R.id.button1)).setOnClickListener(this);

		if (item == null)
			getFragmentManager().popBackStack();
		else
			showFiles();

		return rootView;
	}

	/**
	 * One row per file: its path and size.
	 */
	final void showFiles()
	{
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_multiple_choice);

		for (Object file : item.files)
			adapter.add(((File)file).getAbsolutePath() + "  (" + MediaUtils.formatFileSize(((File)file).length()) + ")");

		listView.clearChoices();
		listView.setAdapter(adapter);
	}

	/**
	 * Delete button: asks first when something is checked.
	 */
	@Override
	public final void onClick(View v)
	{
		if (listView.getCheckedItemPositions().indexOfValue(true) >= 0)
			new AlertDialog.Builder(getActivity())
			.setMessage(R.string.confirm_del_file)
			.setPositiveButton(android.R.string.ok, this)
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

	/**
	 * Confirmed: deletes the checked files from the last row up, so removing one does not shift the
	 * positions still to be read.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		SparseBooleanArray checked = listView.getCheckedItemPositions();

		for (int i = item.files.size() - 1; i >= 0; i--)
		{
			if (checked.get(i))
			{
				File file = (File)item.files.remove(i);
				item.fileCount--;
				item.totalSize -= file.length();
				file.delete();
			}
		}

		item.owner.handler.sendEmptyMessage(3);
		showFiles();
	}
}
