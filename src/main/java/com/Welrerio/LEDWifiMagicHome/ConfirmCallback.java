/*
 * Answer handler for a yes/no prompt raised by a WifiListLoadTask: yes queries the device on the
 * task's ssid, and no finishes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class ConfirmCallback implements SMBActivityBase.BooleanResultCallback {
    final WifiListLoadTask owner;

    ConfirmCallback(WifiListLoadTask task) {
        owner = task;
    }

    @Override
    public void onResult(boolean isOk) {
        if (isOk) {
            owner.activity.self.queryDevice(owner.ssid);
        } else {
            owner.activity.self.finish();
        }
    }
}
