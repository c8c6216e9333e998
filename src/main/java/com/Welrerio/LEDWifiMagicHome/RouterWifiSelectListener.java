/*
 * Password popup for a chosen network in SetupAPToRouterActivity, acting only when
 * ensureWifiConnected returns false. A device whose model equals the one string tested here gets
 * sendWifiConfig with its full device info. Any other device gets sendRouterConfig with its IP and
 * the network's SSID, auth type, encryption and password.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.WifiPasswordPopup;

class RouterWifiSelectListener extends WifiPasswordPopup {
    final SetupAPToRouterActivity activity;

    RouterWifiSelectListener(SetupAPToRouterActivity setupAPToRouterActivity, Context context, WifiInfo wifiInfo) {
        super(context, wifiInfo);
        this.activity = setupAPToRouterActivity;
    }

    @Override
    public void onPasswordConfirmed(WifiInfo wifiInfo, String str) {
        if (!this.activity.ensureWifiConnected()) {
            if (this.activity.deviceInfo.getModel().equals("ZJ-Voice001")) {
                this.activity.sendWifiConfig(wifiInfo, str, this.activity.deviceInfo);
                return;
            }
            this.activity.sendRouterConfig(this.activity.deviceInfo.getIp(), wifiInfo.getSsid(), wifiInfo.getAuthType(), wifiInfo.getEncryption(), str, wifiInfo);
        }
    }
}
