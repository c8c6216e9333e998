/*
 * Click handler that calls setAllPower(false) on the device list activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class DeviceListCancelClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    DeviceListCancelClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setAllPower(false);
    }
}
