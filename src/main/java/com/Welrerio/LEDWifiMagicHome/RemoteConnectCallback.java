/*
 * Acts on a yes/no result for the remote authorization task: true saves the authorization with
 * false as its argument, and false sends the activity back to the device list.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class RemoteConnectCallback implements SMBActivityBase.BooleanResultCallback {
    private final RemoteAuthTask task;

    RemoteConnectCallback(RemoteAuthTask remoteAuthTask) {
        this.task = remoteAuthTask;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            this.task.activity.self.saveAuthorization(false);
        } else {
            this.task.activity.backToDeviceList();
        }
    }
}
