/*
 * CCT profile popup tied to one slot layout of CctProfilesFragment and to that slot's image and
 * text views. On save it stores the values through saveCctSlot with -1 as the last argument. It
 * replaces the slot image only when a bitmap is given, and the label only when the name is
 * non-blank, so an empty or all-space name keeps the old label.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.UserControl.CctProfilePopup;

class ImageTextLayoutListener extends CctProfilePopup {
    final CctProfilesFragment owner;
    final LinearLayout layout;
    final ImageView imageView;
    final TextView textView;

    ImageTextLayoutListener(CctProfilesFragment owner, Context context, int r, int g,int b,int w, String title, CctProfilesFragment.SlotListener listener, Bitmap bitmap, int modelType, LinearLayout linearLayout, ImageView imgView, TextView txtView) {
        super(context, r, g, b, w, title, listener, bitmap, modelType);
        this.owner = owner;
        this.layout = linearLayout;
        this.imageView = imgView;
        this.textView = txtView;
    }

    @Override
    public void onSave(int r, int g, int b, String str, Bitmap bitmap, int modelType) {
        this.owner.saveCctSlot(this.layout, r, g, b, str, bitmap, modelType, -1);
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        }
        if (str != null && !str.trim().equals("")) {
            this.textView.setText(str);
        }
    }
}
