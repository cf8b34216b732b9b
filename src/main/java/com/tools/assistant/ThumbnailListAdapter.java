/*
 * Shows the files of the host's items[1] as rows with a thumbnail, the full path and a check box,
 * and can delete the checked ones. The constructor sizes four parallel arrays to the file count at
 * that moment, all indexed by row position. getView fills thumbnails and check boxes lazily, and
 * ThumbnailCheckListener writes into checked.
 */
package com.tools.assistant;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import com.brarilor.tools.MediaUtils;

import java.io.File;

final class ThumbnailListAdapter extends ArrayAdapter {
    final SystemCleanerController host;
    String[] paths;
    Bitmap[] thumbnails;
    boolean[] checked;
    CheckBox[] checkBoxes;

    /**
     * The adapter items are the same File objects as in items[1], in the same order.
     */
    protected ThumbnailListAdapter(SystemCleanerController manager,
            Context associatedContext) {
        super(associatedContext, android.R.layout.simple_list_item_1);
        this.host = manager;

        this.clear();
        paths = new String[manager.items[1].files.size()];
        for (int i = 0; i < paths.length; i++) {
            this.add((File) manager.items[1].files.get(i));
            paths[i] = ((File) manager.items[1].files.get(i)).getAbsolutePath();
        }
        thumbnails = new Bitmap[manager.items[1].files.size()];
        checked = new boolean[manager.items[1].files.size()];
        checkBoxes = new CheckBox[manager.items[1].files.size()];

    }

    public void deleteChecked() {
        // Walks from the last index down so that removing entry i from the files list does not
        // shift the indices of entries not yet visited.
        for (int i = checked.length - 1; i >= 0; i--) {
            if (checked[i]) {
                System.out.println(checked[i] + "   "
                        + ((File) this.host.items[1].files.get(i)).getAbsolutePath());
                ((File) this.host.items[1].files.get(i)).delete();
                this.host.items[1].files.remove(i);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each thumbnail is decoded once, at host.itemWidth in both dimensions, on first display
        // and reused afterwards.
        if (thumbnails[position] == null)
            thumbnails[position] = MediaUtils.decodeScaledFile(((File) this.getItem(
                    position)).getAbsolutePath(), host.itemWidth, host.itemWidth);

        // A new row is inflated on every call; convertView is not reused.
        View ret = this.host.inflater
                .inflate(R.layout.item_icon_text_cb, null);
        ((ImageView) ret.findViewById(R.id.imageView1))
                .setImageBitmap(thumbnails[position]);
        ((TextView) ret.findViewById(R.id.textView1)).setText(paths[position]);
        this.checkBoxes[position] = ((CheckBox) ret
                .findViewById(R.id.checkBox1));
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a write back into checked.
        this.checkBoxes[position].setChecked(this.checked[position]);
        this.checkBoxes[position]
                .setOnCheckedChangeListener(new ThumbnailCheckListener(this,
                        position));

        return ret;

    }
}
