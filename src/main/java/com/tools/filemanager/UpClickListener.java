/*
 * Moves ChooseDirectory one level up by cutting pathText at its last slash, then shows or hides
 * the create and select buttons.
 */
package com.tools.filemanager;

import android.view.View;

import java.io.File;

final class UpClickListener implements View.OnClickListener {
	final ChooseDirectory chooseDirectory;
	 UpClickListener(ChooseDirectory chooseDirectory) {
		this.chooseDirectory=chooseDirectory;
	}
	public final void onClick(View v) {
	String path =chooseDirectory.pathText.getText().toString();
	// "/sdcard/Music" gives "/sdcard", while "/" gives an empty string, so nothing happens.
	String up=path.substring(0,path.lastIndexOf("/"));
			if( up.length()>0){
				chooseDirectory.navigateTo( new File( up ) );
				// "/storage/emulated" has its last slash at 8, so the buttons show; "/storage" has
				// it at 0, so they hide; cancel is never hidden here.
				if(up.lastIndexOf("/")>1 || up.equals("/sdcard")){
				chooseDirectory.newFolderButton.setVisibility(View.VISIBLE);
				chooseDirectory.cancelButton.setVisibility(View.VISIBLE);
				chooseDirectory.selectButton.setVisibility(View.VISIBLE);
				}else{
					chooseDirectory.newFolderButton.setVisibility(View.GONE);
					chooseDirectory.selectButton.setVisibility(View.GONE);
				}
			}
	}
}
