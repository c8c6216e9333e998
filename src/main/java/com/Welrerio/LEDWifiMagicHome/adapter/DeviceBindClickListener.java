package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;

class DeviceBindClickListener implements View.OnClickListener
{
    DeviceBindClickListener(DeviceExpandableAdapter p, DeviceGroup g) {
        owner = p;
        group = g;
    }

    /**
     * Always passes true, switching the group on. The owner's listener must be non-null.
     */
    public void onClick(View v) {
        owner.listener.onGroupPowerChange(group, true);
    }

    final DeviceExpandableAdapter owner;
    final DeviceGroup group;
}
