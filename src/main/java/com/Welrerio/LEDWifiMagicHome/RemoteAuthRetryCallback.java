package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

/**
 * Handles the user's answer after remote authorization failed repeatedly.
 */
class RemoteAuthRetryCallback implements SMBActivityBase.BooleanResultCallback {
    final RemoteAuthCallback owner;

    RemoteAuthRetryCallback(RemoteAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        // Yes retries the authorization with false as the flag; no returns to the device list.
        if (result) {
            SettingDeviceRemoteActivityForAccount.access$4100(this.owner.account.self, false);
        } else {
            this.owner.account.backToDeviceList();
        }
    }
}
