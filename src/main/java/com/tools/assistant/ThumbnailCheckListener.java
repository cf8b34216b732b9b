/*
 * Writes each check box change into the adapter's checked array at the row position fixed when the
 * listener was made, so deleteChecked later sees the choice, then redraws that row's check box.
 */
package com.tools.assistant;

import android.widget.CompoundButton;

final class ThumbnailCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final ThumbnailListAdapter adapter;
    private final int position;

    ThumbnailCheckListener(ThumbnailListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        System.out.println(isChecked);
        adapter.checked[position] = isChecked;
        this.adapter.checkBoxes[position].invalidate();

    }
}
