package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingDeviceApplyListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    SettingDeviceApplyListener(SettingDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The name button opens the rename dialog for the device being edited.
        this.activity.showRenameDialog(this.activity.deviceInfo);
    }
}
