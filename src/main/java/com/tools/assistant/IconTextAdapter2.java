package com.tools.assistant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import java.util.List;

final class IconTextAdapter2 extends ArrayAdapter {
	final App2SdFragment owner;
	protected IconTextAdapter2(App2SdFragment owner, Context context) {
		super(context,android.R.layout.simple_list_item_1);
		this.owner = owner;
	}
	/**
	 * Replaces all rows. Every element must be an AppInfo3 or the cast throws.
	 */
	public final void setItems(List apps) {
		clear();
		for (Object app : apps) {
			add((AppInfo3) app);
		}
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AppInfo3 app = (AppInfo3) getItem(position);
        // A new row is inflated on every call, using the inflater held by the item's owner.
        View mView = app.owner.inflater.inflate(R.layout.item_icon_text2v, null);
        ((ImageView) mView.findViewById(R.id.imageView1)).setImageDrawable(app.icon);        
        ((TextView) mView.findViewById(R.id.textView1)).setText(app.label);  
        ((TextView) mView.findViewById(R.id.textView2)).setText(app.sizeText);  
        return mView;
	}
}
