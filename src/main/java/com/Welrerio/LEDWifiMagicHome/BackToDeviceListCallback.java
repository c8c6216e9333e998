/*
 * Answers a yes/no dialog by going back to the device list. Whatever the answer, it opens
 * DeviceListActivity with the "BackClearTopAndScan" action and then finishes the hosting activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.SMBActivityBase;

class BackToDeviceListCallback implements SMBActivityBase.BooleanResultCallback {

    final SettingWifiRouterActivity owner;

    BackToDeviceListCallback(SettingWifiRouterActivity settingWifiRouterActivity) {
        this.owner = settingWifiRouterActivity;
    }

    @Override // smb.android.controls.SMBActivityBase.BooleanResultCallback
    public void onResult(boolean z) {
        Intent intent = new Intent(this.owner.getActivity(), DeviceListActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities stacked above an existing
        // device list are cleared.
        intent.setFlags(67108864);
        intent.setAction("BackClearTopAndScan");
        this.owner.startActivity(intent);
        this.owner.getActivity().finish();
    }
}
