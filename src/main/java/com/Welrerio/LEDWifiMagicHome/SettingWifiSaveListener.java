/*
 * Click handler that only opens SettingWifiActivity's menu popup; nothing is written here.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingWifiSaveListener implements View.OnClickListener {

    final SettingWifiActivity owner;

    SettingWifiSaveListener(SettingWifiActivity activity){
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        owner.showMenuPopup();
    }
}
