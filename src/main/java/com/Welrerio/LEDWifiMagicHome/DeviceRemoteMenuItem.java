/*
 * Carries out the action-sheet choice for one SOUserDevice entry in SettingDeviceRemoteActivity,
 * going by the item's value rather than its position.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

    /**
     * Action sheet for an authorised phone: value 1 removes its authorisation for the local device,
     * and value 2 renames it.
     */
    class DeviceRemoteMenuItem extends ActionSheetPopup {
        final SettingDeviceRemoteActivity activity;
        final SOUserDevice device;

        DeviceRemoteMenuItem(SettingDeviceRemoteActivity settingdeviceremoteactivity, Context context, SOUserDevice sodevice) {


            super(context);
            activity = settingdeviceremoteactivity;
            device = sodevice;

        }

        @Override
        public void onItemChosen(int i, ListValueItem listvalueitem) {
            // Any value other than 1 or 2 is ignored.
            i = listvalueitem.value;
            if (i == 1) {
                // Sends the entry's UniID with the MAC of the activity's current device, so
                // deviceInfo must already be set on the activity.
                activity.sendRenameRequest(device.UniID, activity.deviceInfo.getMac());
            } else if (i == 2) {
                activity.showRenameDialog(device);
            }
        }
    }
