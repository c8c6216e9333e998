/*
 * Forwards a tap on an expanded group header to the adapter's listener as onGroupClick for the
 * group captured at construction.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;

class GroupClickListener implements View.OnClickListener {
    final DeviceExpandableAdapter adapter;
    final DeviceGroup group;

    GroupClickListener(DeviceExpandableAdapter adapter, DeviceGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onGroupClick(this.group);
    }
}
