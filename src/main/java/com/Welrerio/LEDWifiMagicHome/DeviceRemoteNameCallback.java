/*
 * Takes the string entered for a remote SOUserDevice and passes it, with that entry's DeviceID, to
 * the activity's sendAuthorRequest.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

import smb.android.controls.SMBActivityBase;

    class DeviceRemoteNameCallback implements SMBActivityBase.StringResultCallback {
        final SettingDeviceRemoteActivity activity;
        final SOUserDevice device;


        DeviceRemoteNameCallback(SettingDeviceRemoteActivity settingdeviceremoteactivity, SOUserDevice sodevice) {
            activity = settingdeviceremoteactivity;

            device = sodevice;

        }

        @Override
        public void onResult(String s) {
            // This uses DeviceID, not the UniID that the menu's first action sends.
            activity.sendAuthorRequest(device.DeviceID, s);
        }
    }
