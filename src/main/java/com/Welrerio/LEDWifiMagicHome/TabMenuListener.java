package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

/**
 * Menu of the record tab: 0 goes back to the device list, 1 keeps the app running in the
 * background.
 */
class TabMenuListener extends ActionSheetPopup {
    final LEDControlTabFragmentActivityBase owner;

    TabMenuListener(LEDControlTabFragmentActivityBase owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onItemChosen(int index, ListValueItem item) {
        // The choice is made by the item's value, not its position; any other value does nothing.
        if (item.value == 0)
            owner.finish();
        else if (item.value == 1)
            owner.moveTaskToBack(true);
    }
}
