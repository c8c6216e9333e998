/*
 * Handles the retry prompt raised by LoadDeviceSettingsTask2. A yes answer calls loadDeviceStatus
 * on the settings activity to load again; a no answer finishes that activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class RetryLoadCallback implements SMBActivityBase.BooleanResultCallback {

    final LoadDeviceSettingsTask2 task;

    RetryLoadCallback(LoadDeviceSettingsTask2 loadDeviceSettingsTask2) {
        this.task = loadDeviceSettingsTask2;
    }

    @Override // smb.android.controls.SMBActivityBase.BooleanResultCallback
    public void onResult(boolean z) {
        if (z) {
            this.task.owner.loadDeviceStatus();
        } else {
            this.task.owner.getActivity().finish();
        }
    }
}
