/*
 * Long-click handler that passes its stored device to onDeviceLongPress on the
 * DeviceExpandableAdapter's listener. It returns true so the long click is reported as consumed.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

class DeviceLongClickListener implements View.OnLongClickListener
{
    DeviceLongClickListener(DeviceExpandableAdapter p, LedDeviceInfo device2) {
        owner = p;
        device = device2;
    }

    public boolean onLongClick(View v) {
        owner.listener.onDeviceLongPress(device);
        return true;
    }

    final DeviceExpandableAdapter owner;
    final LedDeviceInfo device;
}
