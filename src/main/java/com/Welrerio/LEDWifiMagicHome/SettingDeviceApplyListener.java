package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingDeviceApplyListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    SettingDeviceApplyListener(SettingDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the device being edited to the Wi-Fi settings step.
        this.activity.openWifiSettings(this.activity.deviceInfo);
    }
}
