package com.tools.assistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tools.backup.BackupPanel;

import ikey.ayukyo.youhua.R;

/**
 * The APK installer: every APK file on the external storage, with its installed or upgrade status,
 * in the restore page's grid. Install, delete and check-all act on the checked files.
 */
public final class InstallerFragment extends Fragment {
	/** Root view; ToolsActivity looks up adLinearLayout in it. */
	public LinearLayout rootView;
	BackupPanel panel;
	Button[] buttons;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.installer_main, container, false);
		buttons = new Button[3];
		buttons[0] = (Button) rootView.findViewById(R.id.button1);
		buttons[1] = (Button) rootView.findViewById(R.id.button2);
		buttons[2] = (Button) rootView.findViewById(R.id.button3);
		// The same panel as the restore page, walking the whole external storage.
		panel = new BackupPanel(this);
		panel.recursive = true;
		((LinearLayout) rootView.findViewById(R.id.panel)).addView(panel.createView(),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;
	}

	/**
	 * Rescans on every start, so the statuses follow what was installed meanwhile.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		panel.setupButtons(buttons);
		buttons[0].setText(R.string.installer_install);
	}
}
