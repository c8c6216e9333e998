/*
 * Answers the authorization failure dialog. Retry requests authorization again with false as the
 * flag, unlike the automatic retry's true, and Go Back returns to the device list.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class RemoteAuthRetryCallback implements SMBActivityBase.BooleanResultCallback {
    final RemoteAuthCallback owner;

    RemoteAuthRetryCallback(RemoteAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            this.owner.account.self.requestAuthorization(false);
        } else {
            this.owner.account.backToDeviceList();
        }
    }
}
