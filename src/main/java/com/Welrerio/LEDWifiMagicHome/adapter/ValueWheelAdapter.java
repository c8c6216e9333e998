/*
 * Supplies labels from a ListValueItem list to a wheel picker built on WheelBaseAdapter, one entry
 * per item in list order. Each item view gets the base configuration first and is then restyled as
 * sans-serif, left-aligned text with equal top and bottom padding.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.View.Wheel.WheelBaseAdapter;

import java.util.ArrayList;

public class ValueWheelAdapter extends WheelBaseAdapter {
    private ArrayList<ListValueItem> items;

    public ValueWheelAdapter(Context context, ArrayList<ListValueItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The wheel shows each item's label field; an index out of range throws from the list.
        return this.items.get(index).label;
    }

    @Override
    protected void configureItemView(TextView itemView) {
        // The base setup runs first so that the typeface, gravity and padding below override it.
        super.configureItemView(itemView);
        itemView.setTypeface(Typeface.SANS_SERIF);
        itemView.setGravity(Gravity.LEFT);
        // Five density-independent pixels are converted to pixels through App, and the result is
        // truncated to an int for setPadding.
        int padding = (int) App.getInstance().dpToPx(5.0F);
        itemView.setPadding(0, padding, 0, padding);
    }

}
