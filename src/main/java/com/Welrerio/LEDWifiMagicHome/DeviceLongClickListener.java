/*
 * Long-press handler that has the owning settings activity load its default settings, then returns
 * true so the press counts as handled.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class DeviceLongClickListener implements View.OnLongClickListener {
    final SettingDeviceActivity activity;

    DeviceLongClickListener(SettingDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.loadDefaultSettings();
        return true;
    }
}
