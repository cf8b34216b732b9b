package com.tools.assistant;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ikey.ayukyo.youhua.R;

import java.util.List;

final class App2SdAdapter extends ArrayAdapter {
	final App2SdFragment owner;
	protected App2SdAdapter(App2SdFragment owner, Context context) {
		super(context,android.R.layout.simple_list_item_1);
		this.owner = owner;
	}
	/**
	 * Replaces all rows. Every element must be an App2SdItem or the cast throws.
	 */
	public final void setItems(List apps) {
		clear();
		for (Object app : apps) {
			add((App2SdItem) app);
		}
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		App2SdItem app = (App2SdItem) getItem(position);
        // A new row is inflated on every call, using the inflater held by the item's owner.
        View mView = app.owner.inflater.inflate(R.layout.item_icon_text2v, null);
        ((ImageView) mView.findViewById(R.id.imageView1)).setImageDrawable(app.icon);        
        ((TextView) mView.findViewById(R.id.textView1)).setText(app.label);  
        ((TextView) mView.findViewById(R.id.textView2)).setText(app.sizeText);  
        return mView;
	}
}
