/*
 * Starts a new ScanTask on each click, which rebuilds the cached file table.
 */
package com.tools.assistant;

import android.view.View;

final class ScanClickListener implements View.OnClickListener
{
	final FileClearPanel owner;

	ScanClickListener(FileClearPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		new ScanTask(owner).execute(new String[] { String.valueOf("6") });
	}
}
