/*
 * Maps a tap on a device list row to the matching entry of the activity's devices list and hands
 * that entry to onDeviceSelected.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;

class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {

    private final SettingActivityForAccount activity;

    DeviceItemClickListener2(SettingActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes devices directly, so that list must be in the same order as the
        // rows shown.
        LedDeviceInfo info = activity.devices.get(position);
        activity.onDeviceSelected(info);
    }
}
