/*
 * Add-network popup for SetupAPToRouterActivity; on confirm it passes the device IP and the
 * network's SSID, auth type, encryption and password to sendRouterConfig, without the connection
 * or model checks that RouterWifiSelectListener makes.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.AddNetworkPopup;

class WifiSelectListener extends AddNetworkPopup {
   final SetupAPToRouterActivity activity;

    WifiSelectListener(SetupAPToRouterActivity setupAPToRouterActivity, Context context) {
        super(context);
        this.activity = setupAPToRouterActivity;
    }

    @Override
    public void onNetworkConfirmed(WifiInfo wifiInfo, String str) {
        this.activity.sendRouterConfig(this.activity.deviceInfo.getIp(), wifiInfo.getSsid(), wifiInfo.getAuthType(), wifiInfo.getEncryption(), str, wifiInfo);
    }
}
