/*
 * Answer to the retry dialog shown by LoadDeviceSettingsTask. Yes reloads the remote status
 * through the task's activity, and no finishes that activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class SettingRetryListener implements SMBActivityBase.BooleanResultCallback {
    private final LoadDeviceSettingsTask owner;

    SettingRetryListener(LoadDeviceSettingsTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            owner.activity.loadRemoteStatus();
        } else {
            owner.activity.getActivity().finish();
        }
    }
}
