package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * STA "change" button: opens the Wi-Fi (router) settings of the current device.
 */
class ShowWifiClickListener implements View.OnClickListener {
    SettingDeviceActivity activity;

    ShowWifiClickListener(SettingDeviceActivity settingDeviceActivity) {
        this.activity = settingDeviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.openWifiSettings(this.activity.deviceInfo);
    }
}
