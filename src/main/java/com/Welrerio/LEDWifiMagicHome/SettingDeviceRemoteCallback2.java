/*
 * Wi-Fi info popup whose confirm callback forwards the entered name, boolean flag and password to
 * the settings activity's updateSecurity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.ApWifiInfoPopup;

class SettingDeviceRemoteCallback2 extends ApWifiInfoPopup {
    final SettingDeviceActivity activity;

    SettingDeviceRemoteCallback2(SettingDeviceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onConfirm(String name, boolean bv, String pwd) {
        this.activity.updateSecurity(name, bv, pwd);
    }
}
