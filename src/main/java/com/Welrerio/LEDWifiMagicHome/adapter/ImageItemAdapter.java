/*
 * Shows a list of ListValueItemImage entries, one row each, with a title, a detail line and an
 * image taken from the item's fields. Positions double as item ids, and rows are looked up
 * directly in the list given to the constructor, which the adapter keeps by reference.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItemImage;

import java.util.ArrayList;

public class ImageItemAdapter extends BaseAdapter {

    ArrayList<ListValueItemImage> items;
    Context context;
    LayoutInflater inflater;

    public ImageItemAdapter(Context context, ArrayList<ListValueItemImage> items) {
        this.items = items;
        this.context = context;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ListValueItemImage getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items move.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call rather than reusing convertView, so every row is
        // built from scratch.
        View view = this.inflater.inflate(R.layout.uc_cell_valueitem_img, null);

        ImageView itemImage = (ImageView) view.findViewById(R.id.uc_cell_valueitem_img_ivImage);
        TextView itemTitle = (TextView) view.findViewById(R.id.uc_cell_valueitem_img_tvTitle);
        TextView itemDetail = (TextView) view.findViewById(R.id.uc_cell_valueitem_img_tvDetail);
        ListValueItemImage item = this.items.get(position);

        itemTitle.setText(item.title);
        itemDetail.setText(item.detail);
        // imageResId must name a drawable resource; it is passed straight to setImageResource.
        itemImage.setImageResource(item.imageResId);

        return view;
    }


}
