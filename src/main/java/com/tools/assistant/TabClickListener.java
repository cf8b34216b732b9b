/*
 * Forwards a tap on the tab list to the fragment's selectTab with the tapped position, then marks
 * the tapped row view as selected.
 */
package com.tools.assistant;

import android.view.View;
import android.widget.AdapterView;

final class TabClickListener implements AdapterView.OnItemClickListener {
    final ToolsListFragment fragment;

    TabClickListener(ToolsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        fragment.selectTab(position);
        view.setSelected(true);
    }
}
