/*
 * Answers a boolean prompt raised while loading the Wi-Fi list. True starts Wi-Fi configuration
 * for the SSID held by the owning WifiListLoadTask2, and false finishes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class ConfirmFinishCallback2 implements SMBActivityBase.BooleanResultCallback {
    final WifiListLoadTask2 owner;

    ConfirmFinishCallback2(WifiListLoadTask2 wifiListLoadTask2) {
        this.owner = wifiListLoadTask2;
    }

    @Override // smb.android.controls.SMBActivityBase.BooleanResultCallback
    public void onResult(boolean z) {
        if (z) {
            WifiListLoadTask2 wifiListLoadTask2 = this.owner;
            wifiListLoadTask2.activity.self.configureWifi(wifiListLoadTask2.ssid);
            return;
        }
        this.owner.activity.self.finish();
    }
}
