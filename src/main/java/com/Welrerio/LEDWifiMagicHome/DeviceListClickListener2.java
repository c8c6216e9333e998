/*
 * Click handler that calls the device list activity's openSettings method.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class DeviceListClickListener2 implements View.OnClickListener {
    final DeviceListActivity activity;

    DeviceListClickListener2(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSettings();
    }
}
