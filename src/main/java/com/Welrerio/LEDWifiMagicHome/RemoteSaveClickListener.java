/*
 * Save handler for remote settings. If the remote checkbox is unchecked, it removes the author
 * entry for this app's unique ID and the device MAC. If it is checked, it enables remote access.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

class RemoteSaveClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivity activity;

    RemoteSaveClickListener(SettingDeviceRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.openRemoteCheck.isChecked()) {
            // The ID here is the device unique ID from AppSettings.
            String userId = AppSettings.getInstance().getDeviceUniId();
            String deviceMac = activity.deviceInfo.getMac();
            activity.removeAuthor(userId, deviceMac);
        } else {
            activity.enableRemote();
        }
    }
}
