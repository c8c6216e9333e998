/*
 * Opens the system Wi-Fi settings screen with the android.settings.WIFI_SETTINGS action. It is
 * started for a result with request code 0, so the owner activity gets onActivityResult when the
 * user returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

class OpenWifiSettingsClickListener2 implements View.OnClickListener {

    final SettingWifiRouterActivity owner;

    OpenWifiSettingsClickListener2(SettingWifiRouterActivity settingWifiRouterActivity) {
        this.owner = settingWifiRouterActivity;
    }

    @Override
    public void onClick(View view) {
        this.owner.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
    }
}
