package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

/**
 * Asks for the name of a new group when its view is clicked.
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
        // Passing no device only creates the new group.
        owner.promptAddGroup(null);
    }
}
