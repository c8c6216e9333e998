/*
 * Popup for adding a network. On confirmation it sends the device IP and the confirmed network's
 * SSID, auth type, encryption, password and WifiInfo to submitWifiSettings, in the same order as
 * WifiEditDialog.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;
import com.Welrerio.LEDWifiMagicHome.UserControl.AddNetworkPopup;

    class WifiSettingDialog extends AddNetworkPopup {
      /**
       * Held so the confirmation can reach deviceInfo and submitWifiSettings on the activity.
       */
      private final SettingWifiActivity activity;
      WifiSettingDialog(SettingWifiActivity activity, Context context) {
        super(context);
        this.activity=activity;
      }

      @Override
      public void onNetworkConfirmed(WifiInfo networkInfo, String password) {
        // Apply WiFi settings
        activity.submitWifiSettings(activity.deviceInfo.getIp(),
            networkInfo.getSsid(),
            networkInfo.getAuthType(),
            networkInfo.getEncryption(),
            password,
            networkInfo);
      }
    }
