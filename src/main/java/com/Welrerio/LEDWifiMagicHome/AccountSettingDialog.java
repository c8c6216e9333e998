/*
 * Device-type popup that passes the selected type ID, the enabled flag and the saved state to
 * DeviceTypePopup, and keeps the account settings activity that created it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.UserControl.DeviceTypePopup;

class AccountSettingDialog extends DeviceTypePopup {
    final SettingActivityForAccount settingActivity;

    AccountSettingDialog(SettingActivityForAccount settingActivity, Context context,
                         String selectedTypeId, boolean enabled, Bundle state) {
        super(context, selectedTypeId, enabled, state);
        this.settingActivity = settingActivity;
    }
}
