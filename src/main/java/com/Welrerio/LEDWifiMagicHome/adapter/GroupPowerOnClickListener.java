/*
 * Forwards a tap on a group header's off button to the adapter's listener as onGroupPowerChange
 * for the captured group, always with on set to false.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;

class GroupPowerOnClickListener implements View.OnClickListener {
    final DeviceExpandableAdapter adapter;
    final DeviceGroup group;

    GroupPowerOnClickListener(DeviceExpandableAdapter adapter, DeviceGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onGroupPowerChange(this.group, false);
    }
}
