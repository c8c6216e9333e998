/*
 * Click handler that opens the system Wi-Fi settings and starts them for a result with request
 * code 1.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

// Open the WiFi settings
class OpenWifiSettingsClickListener implements View.OnClickListener {
    final SetupAPToRouterNotRouterActivity activity;
    OpenWifiSettingsClickListener(SetupAPToRouterNotRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This action string is the value of Settings.ACTION_WIFI_SETTINGS.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        this.activity.startActivityForResult(intent, 1);
    }
}
