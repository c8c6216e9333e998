/*
 * Action sheet shown for one scene: the chosen item's value picks rename (1), open for editing (2)
 * or delete (3). The action applies to the scene position fixed when the popup was built.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class DeviceActionPopup extends ActionSheetPopup {

    private final DeviceListCallback owner;
    private final int position;

    DeviceActionPopup(DeviceListCallback owner, Context context, int position) {
        super(context);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemChosen(int index, ListValueItem item) {
        // A value other than 1, 2 or 3 matches no branch and does nothing.
        int action = item.value;
        if (action == 1) {
            owner.owner.renameScene(position);
        } else if (action == 2) {
            owner.owner.openScene(position);
        } else if (action == 3) {
            owner.owner.deleteScene(position);
        }
    }
}
