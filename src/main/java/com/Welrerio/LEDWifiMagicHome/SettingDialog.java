/*
 * DeviceTypePopup that forwards its four constructor arguments to the base popup and only stores
 * the owning SettingActivity; it overrides nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Bundle;

import com.Welrerio.LEDWifiMagicHome.UserControl.DeviceTypePopup;

class SettingDialog extends DeviceTypePopup {
    final SettingActivity activity;

    SettingDialog(SettingActivity settingActivity, Context context, String str, boolean z, Bundle bundle) {
        super(context, str, z, bundle);

        this.activity = settingActivity;
    }
}
