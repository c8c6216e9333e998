/*
 * Click handler that passes its stored LedDeviceInfo to onDeviceClick on the owning
 * DeviceExpandableAdapter's listener. That listener is read at click time and is not null-checked.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

class DeviceClickAltListener implements View.OnClickListener
{
    DeviceClickAltListener(DeviceExpandableAdapter p, LedDeviceInfo device2) {
        owner = p;
        device = device2;
    }

    public void onClick(View v) {
        owner.listener.onDeviceClick(device);
    }

    final DeviceExpandableAdapter owner;
    final LedDeviceInfo device;
}
