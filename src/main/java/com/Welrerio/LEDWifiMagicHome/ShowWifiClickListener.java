package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Shows device info for the current device.
 */
class ShowWifiClickListener implements View.OnClickListener {
    SettingDeviceActivity activity;

    ShowWifiClickListener(SettingDeviceActivity settingDeviceActivity) {
        this.activity = settingDeviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SettingDeviceActivity.access$3800(this.activity, this.activity.deviceInfo);
    }
}
