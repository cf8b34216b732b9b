/*
 * Lists five shortcut rows, each built from the shared configuration and an index from 0 to 4. The
 * adapter starts empty, so reloadItems must be called to fill it, and it can be called again to
 * rebuild all five items. getView draws each row's icon, label and second text from the
 * ShortcutItem at that position.
 */
package com.tools.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

final class ShortcutItemAdapter extends ArrayAdapter {
   final Widget6Configuration configuration;

   protected ShortcutItemAdapter(Widget6Configuration configuration,
         Context context) {
      super(context, android.R.layout.simple_list_item_1);
      this.configuration = configuration;
   }

   public final void reloadItems() {
      // Clearing first keeps repeated reloads from adding duplicate rows.
      this.clear();
      ShortcutItem[] shortcutItems = new ShortcutItem[] {
            new ShortcutItem(this.configuration, 0),
            new ShortcutItem(this.configuration, 1),
            new ShortcutItem(this.configuration, 2),
            new ShortcutItem(this.configuration, 3),
            new ShortcutItem(this.configuration, 4) };
      for (ShortcutItem shortcutItem : shortcutItems) {
         this.add(shortcutItem);
      }
      // Tells attached list views to redraw with the rebuilt rows.
      this.notifyDataSetChanged();
   }

   @Override
   public final View getView(int position, View v, ViewGroup parent) {
      ShortcutItem shortcutItem = (ShortcutItem) this.getItem(position);
      View view = shortcutItem.configuration.inflater.inflate(
            R.layout.widget6_item, null);
      ((ImageView) view.findViewById(R.id.imageView1))
            .setImageResource(shortcutItem.iconRes);
      ((TextView) view.findViewById(R.id.textView1))
            .setText(shortcutItem.label);
      ((TextView) view.findViewById(R.id.textView2))
            .setText(shortcutItem.textRes);
      return view;
   }
}
