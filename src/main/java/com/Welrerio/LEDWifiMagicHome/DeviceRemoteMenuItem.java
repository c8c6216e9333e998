package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

    /**
     * Action sheet for a remote device: value 1 renames it using the local device's IP, and value
     * 2 removes it.
     */
    class DeviceRemoteMenuItem extends ActionSheetPopup {
        final SettingDeviceRemoteActivity activity;
        final SOUserDevice device;

        DeviceRemoteMenuItem(SettingDeviceRemoteActivity settingdeviceremoteactivity, Context context, SOUserDevice sodevice) {


            activity = settingdeviceremoteactivity;
            super(context);
            device = sodevice;

        }

        @Override
        public void onItemChosen(int i, ListValueItem listvalueitem) {
            // The item's value overwrites the position index, so the order of the menu items has
            // no effect.
            i = listvalueitem.value;
            if (i == 1) {
                activity.sendRenameRequest(device.UniID, activity.deviceInfo.getIp());
            } else if (i == 2) {
                activity.removeRemoteDevice(device);
            }
        }
    }
