/*
 * Answers the device settings load-failure dialog: yes reloads the device status through the
 * settings screen, and no finishes the hosting activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class SettingRetryCallback implements SMBActivityBase.BooleanResultCallback {
    final DeviceSettingsLoadTask owner;

    SettingRetryCallback(DeviceSettingsLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean bool) {
        if (bool) {
            this.owner.activity.loadDeviceStatus();
            return;
        }
        this.owner.activity.getActivity().finish();
    }
}
