/*
 * Dialog for browsing directories and choosing one; subclasses receive the choice through
 * onPathChosen. The constructor wires the buttons and listeners, opens initPath and shows itself.
 * navigateTo posts 0 to ChooseDirectoryHandler for the loading view, then DirectoryLoader fills
 * files and directories on a worker thread and posts 1 so the handler lists the directories.
 * pathText holds the current path that select, new folder and up all read, and navigateTo is where
 * it changes.
 */
package com.tools.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ChooseDirectory extends Dialog  implements
		android.view.View.OnClickListener {
 Activity activity;
 LayoutInflater inflater;
 File currentDir;
 TextView pathText,emptyTip;
 SimpleAdapter adapter;
 ListView listView;
 LinearLayout progressBar;
 Button newFolderButton,cancelButton,selectButton;
 
 /**
  * Written by DirectoryLoader's thread and read by the handler; fileItems holds the maps the list
  * adapter shows.
  */
 List files = new ArrayList();
 List directories = new ArrayList();
 List fileItems = new ArrayList();
 /**
  * Created while the dialog is constructed, so it posts to that thread's looper.
  */
 Handler handler = new ChooseDirectoryHandler(this);

public ChooseDirectory(){
	super(null); 
}

 public ChooseDirectory(
	Activity activity, File initPath, int titleID) {
	super(activity);
	setContentView(R.layout.backupto_main);
	this.activity = activity;
	this.inflater=LayoutInflater.from(activity);
	pathText=(TextView)findViewById(R.id.file_textview01);
	emptyTip=(TextView)findViewById(R.id.file_nosd_tip);
	listView=(ListView)findViewById(R.id.gridView1);
	progressBar = (LinearLayout) findViewById(R.id.progressBar);
	
	newFolderButton=(Button)findViewById(R.id.button1);
	newFolderButton.setOnClickListener(this);
	
	cancelButton=(Button)findViewById(R.id.button2);
	cancelButton.setOnClickListener(this);
	
	selectButton=(Button)findViewById(R.id.button3);
	selectButton.setOnClickListener(this);
	
	pathText.setOnClickListener( new UpClickListener(this) );
	listView.setOnItemClickListener( new ItemClickListener(this) );
	 navigateTo(initPath);
	 setTitle(titleID);
	 show();
}

public final void navigateTo(File dir) {
	// Unreadable: only a warning appears, and currentDir, pathText and the list stay as they were.
	if(! dir.canRead() ){
		  new AlertDialog.Builder(activity)
			.setTitle(R.string.warning)
			.setMessage(R.string.file_is_cannot_read)
			.setPositiveButton(android.R.string.ok,
			new CancelClickListener(this))
			.show();
		  return;
	}
	    // Loading view first, then the new path, then the loader thread, whose message 1 ends the
	    // loading state.
	    handler.sendEmptyMessage(0);
		this.currentDir = dir;
		pathText.setText(dir.getPath());
		new DirectoryLoader(this, dir).start();
	}

public abstract void onPathChosen(String path);

 @Override
public void onClick(View v){
	switch(v.getId()){
	 case R.id.button3:
	 // The chosen path is the shown text, which navigateTo set from dir.getPath().
	 onPathChosen(pathText.getText().toString());
	 dismiss();
		 break;
	case R.id.button2: //cancel
		dismiss();
		 break;
	 case R.id.button1:
			// Both buttons of the new-folder dialog share one listener, which tells them apart by
			// id.
			Dialog dialog = new Dialog( activity);
			View view=inflater.inflate(R.layout.filemanager_dialog_newfile,null);
			final EditText nameInput=(EditText)view.findViewById(R.id.create_filename);
			final NewFolderClickListener newFolderClickListener=new NewFolderClickListener(this,nameInput,dialog);
			
			Button cancel=(Button)view.findViewById(R.id.button1);
			Button create=(Button)view.findViewById(R.id.button2);
			cancel.setOnClickListener(newFolderClickListener);
			create.setOnClickListener(newFolderClickListener);
			
			 nameInput.setText( R.string.create_new_foler );
		        // The default name is fully selected so typing replaces it.
		        Selection.setSelection(nameInput.getText(), 0, nameInput.getText().length());
			dialog.setTitle(R.string.create_new_foler);
			dialog.setContentView(view);
			dialog.show();
			
			// Set after show, so the soft keyboard opens together with the dialog.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	        break;	
		        
	}
	
	

	
}
}
