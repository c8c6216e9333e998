/*
 * Reacts to the open-remote checkbox after a click, reading its new state. Unchecked unbinds the
 * account user ID stored in AppSettings from this device's MAC, and checked loads the user's
 * devices.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

class RemoteAccountToggleListener implements View.OnClickListener {
    final SettingDeviceRemoteActivityForAccount account;

    RemoteAccountToggleListener(SettingDeviceRemoteActivityForAccount a) {
        this.account = a;
    }

    @Override
    public void onClick(View v) {
        if (!this.account._chkOpenRemote.isChecked()) {
            String uid = AppSettings.getInstance().getString("AccountUserID", "");
            String ip = this.account.deviceInfo.getMac();
            this.account.unbindAccount(uid, ip);
            return;
        }
        this.account.loadUserDevices();
    }
}
