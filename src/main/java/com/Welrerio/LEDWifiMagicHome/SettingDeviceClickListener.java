/*
 * Each click on the attached view opens the activity's popup menu.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingDeviceClickListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    SettingDeviceClickListener(SettingDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showPopupMenu();
    }
}
