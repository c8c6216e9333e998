/*
 * Action sheet for one device in DeviceListActivity: onItemChosen dispatches on the chosen item's
 * value to ungroup the device or to hand it to the activity's move, rename, controller-type or
 * wiring methods.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class DeviceMenuAction extends ActionSheetPopup {
    final DeviceListActivity activity;
    final LedDeviceInfo device;

    DeviceMenuAction(DeviceListActivity activity, Context context, LedDeviceInfo device) {
        super(context);
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onItemChosen(int tag, ListValueItem item) {
        // Value 1 clears the group id and group membership, then refreshes the list.
        if (item.value == 1) {
            device.setGroupUniId(null);
            GroupDeviceUtil.removeDeviceFromGroup(device.getMac(), activity.activity);
            activity.refreshDevices();
        } else if (item.value == 2) {
            activity.showMoveToGroupMenu(device);
        } else if (item.value == 3) {
            activity.renameDevice(device);
        } else if (item.value == 4) {
            // The controller-type and wiring calls receive only the MAC, with null and false for
            // their other arguments.
            activity.showControllerTypeMenu(device.getMac(), null, false);
        } else if (item.value == 5) {
            activity.showWiringChoice(false, device.getMac(), null);
        }
    }
}
