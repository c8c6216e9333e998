/*
 * Carries out the chosen context-menu entry for one device by calling the matching
 * DeviceListActivity method.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

import java.util.ArrayList;

    /**
     * Device context menu: 1 moves the device to a group, 2 renames it, 3 removes its remote authorization, 4 sets
     * the controller type, and 5 sets the wiring.
     */
    class DeviceListMenuItem extends ActionSheetPopup {
        final DeviceListActivity activity;
        final LedDeviceInfo device;

        DeviceListMenuItem(DeviceListActivity devicelistactivity, Context context, LedDeviceInfo leddeviceinfo) {
            super(context);
            activity = devicelistactivity;
            device = leddeviceinfo;
        }

        @Override
        public void onItemChosen(int i, ListValueItem listvalueitem) {
            // The position argument is overwritten, so the item's value alone picks the action and
            // the menu order does not matter.
            i = listvalueitem.value;
            if (i == 1) {
                ArrayList<DeviceGroup> arraylist = activity.groups;
                // With no group list or fewer than two groups, for example a list of one, the user
                // is asked to add a group; with two or more the move-to-group menu opens.
                if (arraylist == null || arraylist.size() < 2) {
                    activity.promptAddGroup(device);
                } else {
                    activity.showMoveToGroupMenu(device);
                }
            } else if (i == 2) {
                activity.renameDevice(device);
            } else if (i == 3) {
                // This phone's own unique id from AppSettings is passed together with the device
                // MAC.
                String s = AppSettings.getInstance().getDeviceUniId();
                activity.startLoadingTask(s, device.getMac());
            } else if (i == 5) {
                // The wiring and controller-type choices both pass false and null for their other
                // arguments; values outside 1 to 5 do nothing.
                activity.showWiringChoice(false, device.getMac(), null);
            } else if (i == 4)
                activity.showControllerTypeMenu(device.getMac(), null, false);
        }
    }
