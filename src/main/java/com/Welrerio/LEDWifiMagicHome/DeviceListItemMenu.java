/*
 * Action sheet for one device group in the device list that turns the chosen item's value into a
 * group action.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class DeviceListItemMenu extends ActionSheetPopup {
    final DeviceListActivity activity;
    final DeviceGroup item;

    DeviceListItemMenu(DeviceListActivity deviceListActivity, Context context, DeviceGroup deviceGroup) {
        super(context);
        this.activity = deviceListActivity;
        this.item = deviceGroup;
    }

    @Override
    public void onItemChosen(int i, ListValueItem listValueItem) {
        int i2 = listValueItem.value;
        // Value 1 deletes the group by its unique id, value 2 starts a rename, and any other value
        // does nothing.
        if (i2 != 1) {
            if (i2 != 2) {
                return;
            }
            this.activity.renameGroup(this.item);
        } else {
            GroupDeviceUtil.deleteGroup(this.item.getUniID(), this.activity.activity);
            // The refresh follows the deletion so that the list stops showing the removed group.
            this.activity.activity.refreshDevices();
        }
    }
}
