/*
 * Confirmation callback that ends the whole process with System.exit(0) on any answer. The boolean
 * result is never read, so a negative reply also exits.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class ExitAppCallback implements SMBActivityBase.BooleanResultCallback {

    final DeviceListActivity owner;

    ExitAppCallback(DeviceListActivity deviceListActivity) {
        this.owner = deviceListActivity;
    }

    @Override // smb.android.controls.SMBActivityBase.BooleanResultCallback
    public void onResult(boolean z) {
        System.exit(0);
    }
}
