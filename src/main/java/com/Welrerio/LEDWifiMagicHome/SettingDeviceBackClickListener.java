/*
 * Closes the device-settings screen's host activity on any click by calling finish on
 * getActivity().
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingDeviceBackClickListener implements View.OnClickListener {
    final SettingDeviceActivity activity;

    SettingDeviceBackClickListener(SettingDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.getActivity().finish();
    }
}
