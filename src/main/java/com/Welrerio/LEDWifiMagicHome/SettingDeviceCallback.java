/*
 * Refreshes the AP status on SettingDeviceActivity after a successful operation; a false result
 * does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class SettingDeviceCallback implements SMBActivityBase.BooleanResultCallback {
    SettingDeviceCallback(SettingDeviceActivity activity) {
        this.owner = activity;
    }

    final SettingDeviceActivity owner;

    @Override
    public void onResult(boolean success) {
        if (success) {
            this.owner.refreshApStatus();
        }
    }
}
