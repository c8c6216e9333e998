/*
 * Writes a checkbox's new state straight into the ListValueItem it was created for. The item list,
 * not the view, therefore holds the selection that MultiSelectAdapter.getCheckedItems later reads.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.widget.CompoundButton;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

class MultiItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MultiSelectAdapter adapter;
    final ListValueItem item;

    MultiItemCheckListener(MultiSelectAdapter adapter, ListValueItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.item.setSelected(isChecked);
    }
}
