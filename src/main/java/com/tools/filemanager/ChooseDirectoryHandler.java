/*
 * Applies ChooseDirectory's loading states: 0 hides the list and empty tip behind the progress
 * bar, and 1 turns the directories list into a fresh SimpleAdapter. Files collected by
 * DirectoryLoader are not shown.
 */
package com.tools.filemanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.util.Hashtable;

final class ChooseDirectoryHandler extends Handler{
	final ChooseDirectory chooseDirectory;
	ChooseDirectoryHandler(ChooseDirectory chooseDirectory){
		this.chooseDirectory=chooseDirectory;
	}
public final void handleMessage(Message msg) {
	switch(msg.what){
  	case 0: chooseDirectory.progressBar.setVisibility(View.VISIBLE);
  			chooseDirectory.listView.setVisibility(View.GONE);
  			chooseDirectory.emptyTip.setVisibility(View.GONE);
  		break;
  	case 1: try{
  		// Rebuilt from directories only; key1 holds the folder icon and key2 the name, bound in
  		// that order to imageView1 and textView1.
  		chooseDirectory.fileItems.clear();
  		for (int i = 0; i < chooseDirectory.directories.size(); i++) {
	    	Hashtable map = new Hashtable();
	        map.put("key1", R.drawable.filemanager_icon);
	        map.put("key2", ((File)chooseDirectory.directories.get(i)).getName() );
	        chooseDirectory.fileItems.add(map);
			 }
			// With no subdirectories the list and the empty tip, both hidden by 0, stay hidden;
			// only the progress bar goes.
			if (chooseDirectory.fileItems.size() > 0) {
						chooseDirectory.adapter = new SimpleAdapter(chooseDirectory.activity, chooseDirectory.fileItems,
								R.layout.filemanager_dialog_longclick,
								new String[] { "key1", "key2" }, new int[] {
										R.id.imageView1, R.id.textView1 });
						chooseDirectory.listView.setAdapter(chooseDirectory.adapter);
						chooseDirectory.listView.setVisibility(View.VISIBLE);
					}
		
						
			chooseDirectory.progressBar.setVisibility(View.GONE);
			
  	}catch(Exception e){
  		
  	}
  		break;
	}
}
}
