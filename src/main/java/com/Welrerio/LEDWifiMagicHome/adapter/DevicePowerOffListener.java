/*
 * Forwards a tap on the online row's power-off button to the adapter's listener as
 * onDevicePowerChange for the captured device, with no direction passed.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

class DevicePowerOffListener implements View.OnClickListener {
    final DeviceExpandableAdapter adapter;
    final LedDeviceInfo device;

    DevicePowerOffListener(DeviceExpandableAdapter adapter, LedDeviceInfo device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onDevicePowerChange(this.device);
    }
}
