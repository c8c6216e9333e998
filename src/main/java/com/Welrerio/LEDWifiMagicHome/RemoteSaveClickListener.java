package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

/**
 * Save button of the remote access screen.
 */
class RemoteSaveClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivity activity;

    RemoteSaveClickListener(SettingDeviceRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An unchecked switch removes the authorization for the current user and this device; a
        // checked one enables remote access.
        if (!activity.openRemoteCheck.isChecked()) {
            String userId = AppSettings.getInstance().getDeviceUniId();
            // The device's getIp value is passed as the MAC argument.
            String deviceMac = activity.deviceInfo.getIp();
            activity.removeAuthor(userId, deviceMac);
        } else {
            activity.enableRemote();
        }
    }
}
