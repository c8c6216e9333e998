/*
 * Routes taps and long presses from the scene grid to SceneFragment. The add button creates a
 * scene on both tap and long press. A tap on a scene applies it, and a long press opens a rename,
 * edit and delete action sheet for that position, anchored at the fragment's root layout.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.adapter.SceneAdapter;

import java.util.ArrayList;

class DeviceListCallback implements SceneAdapter.SceneActionListener {

    final SceneFragment owner;

    DeviceListCallback(SceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(int position, boolean isAddButton) {
        if (isAddButton) {
            owner.createScene();
        } else {
            owner.applyScene(position);
        }
    }

    @Override
    public void onItemLongClicked(int position, boolean isAddButton) {
        if (!isAddButton) {
            // Item values 1 to 3 must match the checks in DeviceActionPopup.onItemChosen; only the
            // labels come from string resources.
            ArrayList<ListValueItem> list = new ArrayList<>();
            list.add(new ListValueItem(1, owner.getString(R.string.txt_Rename)));
            list.add(new ListValueItem(2, owner.getString(R.string.txt_Edit)));
            list.add(new ListValueItem(3, owner.getString(R.string.txt_delete)));

            DeviceActionPopup popup = new DeviceActionPopup(this, owner.context, position);
            popup.setItems(list);
            popup.showPopup(owner.layoutRoot);
        } else {
            owner.createScene();
        }
    }
}
