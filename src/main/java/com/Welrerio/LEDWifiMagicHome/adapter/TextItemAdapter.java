/*
 * Shows a list of ListValueItem labels as plain TextViews built in code, one new view for each
 * call, with no layout file and no view reuse. The caller's list is kept by reference, and getItem
 * returns entries as ListValueItem, which is what getView reads the label from.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

public class TextItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ListValueItem> items;

    public TextItemAdapter(Context context2, ArrayList<ListValueItem> items2) {
        this.context = context2;
        this.items = items2;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public ListValueItem getItem(int index) {
        return this.items.get(index);
    }

    @Override // android.widget.Adapter
    public long getItemId(int index) {
        return (long) index;
    }

    @Override // android.widget.Adapter
    public View getView(int index, View v, ViewGroup arg2) {
        // convertView is ignored, so every row is a new TextView with the same styling.
        TextView tv = new TextView(this.context);
        tv.setTextColor(-16777216);
        tv.setGravity(3);
        // setTextSize with a plain float uses scaled pixels.
        tv.setTextSize(19.0f);
        // Each side gets 8 dp converted by App.dpToPx; the int cast drops any fraction, so for
        // example 8 dp at a density of 1.5 becomes 12 px.
        tv.setPadding((int) App.getInstance().dpToPx(8.0f), (int) App.getInstance().dpToPx(8.0f), (int) App.getInstance().dpToPx(8.0f), (int) App.getInstance().dpToPx(8.0f));
        tv.setTypeface(Typeface.SANS_SERIF, 0);
        ListValueItem item = getItem(index);
        // A null entry leaves the row with empty text instead of failing.
        if (item != null) {
            tv.setText(item.label);
        }
        return tv;
    }
}
