/*
 * Backs a list with one row per entry of the configuration's shortcutItems array. The constructor
 * adds one SelectItem per entry so that the adapter's count matches the array length. getView then
 * takes the icon and label straight from the configuration by position, not from the stored item.
 */
package com.tools.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

final class SelectItemAdapter extends ArrayAdapter {
   final Widget6Configuration configuration;

   protected SelectItemAdapter(Widget6Configuration configuration,
         Context context) {
      super(context, android.R.layout.simple_list_item_1);
      this.configuration = configuration;
      // Every added item refers to the same configuration; the items set how many rows there are.
      for (int i = 0; i < configuration.shortcutItems.length; i++) {
         this.add(new SelectItem(configuration));
      }
   }

   @Override
   public final View getView(int position, View v, ViewGroup parent) {
      // A new row is inflated on each call; the passed-in view is not reused.
      View view = this.configuration.inflater.inflate(
            R.layout.widget6_selectitem, null);
      // each entry holds an icon resource at [0] and a label string resource at [1]
      ((ImageView) view.findViewById(R.id.imageView1))
            .setImageResource(this.configuration.shortcutItems[position][0]);
      ((TextView) view.findViewById(R.id.textView1))
            .setText(this.configuration
                  .getString(this.configuration.shortcutItems[position][1]));
      return view;
   }
}
