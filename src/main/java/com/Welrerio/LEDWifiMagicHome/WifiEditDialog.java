/*
 * Password popup for an existing network. Confirming passes the device IP from
 * activity.deviceInfo, plus the network's SSID, auth type, encryption, the entered password and
 * the WifiInfo itself, to submitWifiSettings.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.WifiPasswordPopup;

    class WifiEditDialog extends WifiPasswordPopup {
      /**
       * Held so the confirmation can reach deviceInfo and submitWifiSettings on the activity.
       */
      private final SettingWifiActivity activity;
      WifiEditDialog(SettingWifiActivity activity, Context context, WifiInfo wifiInfo) {
        super(context, wifiInfo);
        this.activity=activity;
      }

      @Override
      public void onPasswordConfirmed(WifiInfo network, String password) {
        // Apply WiFi settings
        activity.submitWifiSettings(activity.deviceInfo.getIp(),
            network.getSsid(),
            network.getAuthType(),
            network.getEncryption(),
            password,
            network);
      }
    }
