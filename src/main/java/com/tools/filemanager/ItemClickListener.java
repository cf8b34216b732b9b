package com.tools.filemanager;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

 final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseDirectory chooseDirectory;
	 ItemClickListener(ChooseDirectory chooseDirectory) {
		this.chooseDirectory=chooseDirectory;
	}
	public final void onItemClick(AdapterView parent, View view, final int position, long id) {
		chooseDirectory.navigateTo( (File)chooseDirectory.directories.get(position));
		// Reads the path navigateTo just set; an unreadable directory leaves the old one. A last
		// slash at index 0 or 1 means top level, so create and select hide.
		String path=chooseDirectory.pathText.getText().toString();
		int lastSlash=path.lastIndexOf("/");
		if(lastSlash<=1 ){
		chooseDirectory.newFolderButton.setVisibility(View.GONE);
		chooseDirectory.selectButton.setVisibility(View.GONE);
		}else{
			chooseDirectory.newFolderButton.setVisibility(View.VISIBLE);
			chooseDirectory.cancelButton.setVisibility(View.VISIBLE);
			chooseDirectory.selectButton.setVisibility(View.VISIBLE);
		}
	}
}
