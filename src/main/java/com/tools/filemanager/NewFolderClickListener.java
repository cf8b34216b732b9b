/*
 * Handles both buttons of the new-folder dialog: button1 only closes it, and button2 creates a
 * folder under the path in pathText and reloads that directory. The dialog closes after either
 * one.
 */
package com.tools.filemanager;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ikey.ayukyo.youhua.R;

import java.io.File;
import java.io.IOException;

final class NewFolderClickListener implements View.OnClickListener {
	private final EditText nameInput;
	private final boolean isFile;
	final ChooseDirectory chooseDirectory;
	private final Dialog dialog;

	NewFolderClickListener(ChooseDirectory chooseDirectory,EditText nameInput,Dialog dialog) {
		this.chooseDirectory=chooseDirectory;
		this.nameInput=nameInput;
		// Always false here, so mkdirs, which also makes missing parents, is the branch taken.
		isFile=false;
		this.dialog=dialog;
	}
	public final void onClick(View v) {
		
		switch(v.getId()){
		case R.id.button1:
			break;
		case R.id.button2:
		File newFile;
		String dirPath=chooseDirectory.pathText.getText().toString()+"/";
		// "/sdcard/Music" and "Covers" give "/sdcard/Music/Covers"; an empty name leaves the
		// existing directory, so the exists toast shows.
		String full=dirPath+nameInput.getText().toString();
		if(new File(full).exists()){
			Toast.makeText(chooseDirectory.activity, isFile?R.string.filename_is_exists_toast:R.string.foldername_is_exists, Toast.LENGTH_LONG).show();
		}else{
			 newFile = new File(full);
		     if (isFile) {
			 try {
		         newFile.createNewFile();
		       } catch (IOException ignored) {
		        }
		     } else {
		       newFile.mkdirs();
		     }
		     // File drops the trailing slash, so the reloaded path reads as before.
		     chooseDirectory.navigateTo(new File( dirPath));
		}
		}
		dialog.dismiss();
	}
}
