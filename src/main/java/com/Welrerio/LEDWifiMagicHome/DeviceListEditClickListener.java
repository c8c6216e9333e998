/*
 * Click handler that calls setAllPower(true) on the device list activity, the opposite of the
 * cancel listener.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class DeviceListEditClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    DeviceListEditClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setAllPower(true);
    }
}
