package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Reloads the device list when its view is clicked.
 */
class DeviceListClickListener3 implements View.OnClickListener {
    final DeviceListActivity owner;

    DeviceListClickListener3(DeviceListActivity devicelistactivity) {
        super();
        owner = devicelistactivity;
    }

    @Override
    public void onClick(View v)
    {
        // Passing null repopulates the list from scratch.
        DeviceListActivity.populateDeviceList(owner, null);
    }
}
