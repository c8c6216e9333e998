/*
 * Shows scenes in an adapter view in which the last list entry acts as an add tile: it gets the
 * ic_add image and no name, while every other row shows the scene name and a bitmap loaded by the
 * scene's unique id. Each row gets a new ItemClickListener and ItemLongClickListener holding its
 * position. When a click happens, those listeners read this adapter's items and listener fields
 * and report whether the position is the last one. The caller's list is stored by reference, not
 * copied.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends BaseAdapter {
    /**
     * Package-private so that the click listener classes can read items and listener directly.
     */
    AssetManager assets;
    Context context;
    LayoutInflater inflater;
    List<SceneItem> items;
    SceneActionListener listener;

    /**
     * The boolean passed with a position is true only for the last entry, the add tile.
     */
    public interface SceneActionListener {
        void onItemClicked(int i, boolean z);

        void onItemLongClicked(int i, boolean z);
    }

    /**
     * With a null context the inflater and assets stay null, so getView and loadImage need a
     * non-null context; a null list is replaced by an empty one.
     */
    public SceneAdapter(Context context2, SceneActionListener listener2, List<SceneItem> items2) {
        this.listener = listener2;
        if (context2 != null) {
            this.context = context2;
            this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            this.assets = this.context.getAssets();
        }
        if (items2 == null) {
            this.items = new ArrayList();
        } else {
            this.items = items2;
        }
    }

    /**
     * Looks the bitmap up in the app's external pictures directory by the scene's unique id; if
     * nothing is found, the image view keeps the image from its layout.
     */
    private void loadImage(int position, ImageView imageView) {
        File dir = this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Bitmap img = AppSettings.getInstance().loadBitmap(this.items.get(position).getUniId(), dir);
        if (img != null) {
            imageView.setImageBitmap(img);
        }
    }

    /**
     * New listeners are made for every row and capture this position.
     */
    private void bindClickListeners(View rowView, int position) {
        rowView.setOnClickListener(new ItemClickListener(this, position));
        rowView.setOnLongClickListener(new ItemLongClickListener(this, position));
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so listeners never come
        // from another position.
        View rowView = this.inflater.inflate(R.layout.uc_cell_scene_item, (ViewGroup) null);
        bindClickListeners(rowView, position);
        TextView textView = (TextView) rowView.findViewById(R.id.uc_cell_scene_item_textView1);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.uc_cell_scene_item_imageView1);
        // With three items, position 2 is the add tile; with an empty list no position matches.
        if (position == this.items.size() - 1) {
            imageView.setImageResource(R.drawable.ic_add);
        } else {
            textView.setText(this.items.get(position).getSceneName());
            loadImage(position, imageView);
        }
        return rowView;
    }
}
