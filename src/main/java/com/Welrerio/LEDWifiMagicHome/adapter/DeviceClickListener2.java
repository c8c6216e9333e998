/*
 * Forwards a tap on a failed-device row to the adapter's listener as onDeviceClick for the device
 * captured at construction; the listener is read at tap time.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

class DeviceClickListener2 implements View.OnClickListener {
    final DeviceExpandableAdapter adapter;
    final LedDeviceInfo device;

    DeviceClickListener2(DeviceExpandableAdapter adapter, LedDeviceInfo device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onDeviceClick(this.device);
    }
}
