/*
 * Dialog button listener holding a SettingDeviceActivity; its onClick takes no action, so a press
 * does nothing beyond the dialog's own handling.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.DialogInterface;

class SettingDeviceDialogClickListener implements DialogInterface.OnClickListener {
    final SettingDeviceActivity activity;

    SettingDeviceDialogClickListener(SettingDeviceActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
