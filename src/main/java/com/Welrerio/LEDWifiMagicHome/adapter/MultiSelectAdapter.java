/*
 * Shows ListValueItem entries as rows with a label and a checkbox, keeping each item's selected
 * flag as the single record of selection. The checkbox writes changes back through
 * MultiItemCheckListener. toggleItem flips the flag from code and redraws. getCheckedItems
 * collects the selected items in list order.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

public class MultiSelectAdapter extends BaseAdapter {

    ArrayList<ListValueItem> items;
    Context context;
    LayoutInflater inflater;

    public MultiSelectAdapter(Context context, ArrayList<ListValueItem> items) {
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
    public ListValueItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row, so no listener from an earlier item is still attached
        // when the checkbox is set.
        View view = this.inflater.inflate(R.layout.uc_cell_valueitem_multi, null);

        TextView itemName = (TextView) view.findViewById(R.id.uc_cell_valueitem_multi_tvName);
        CheckBox itemChecked = (CheckBox) view.findViewById(R.id.uc_cell_valueitem_multi_chkSelect);

        ListValueItem item = this.items.get(position);

        itemName.setText(item.label);

        // The state is set before the listener is attached, so binding the row does not call
        // setSelected again.
        itemChecked.setChecked(item.isSelected());
        itemChecked.setOnCheckedChangeListener(new MultiItemCheckListener(this, item));
        return view;
    }

    /**
     * Returns a new list of the selected items in their original order; it is empty when none are
     * selected.
     */
    public ArrayList<ListValueItem> getCheckedItems() {
        ArrayList<ListValueItem> arraylist = new ArrayList<>();
        for (ListValueItem item : this.items) {
            if (item.isSelected()) {
                arraylist.add(item);
            }
        }
        return arraylist;
    }

    /**
     * getItem throws for a position out of range, so the null check only guards null entries in
     * the list.
     */
    public void toggleItem(int position) {
        ListValueItem item = this.getItem(position);
        if (item != null) {
            item.setSelected(!item.isSelected());
            // Redraws the rows so the checkbox shows the flipped flag.
            this.notifyDataSetChanged();
        }
    }


}
