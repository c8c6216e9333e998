/*
 * Maps a tap on a list row to the device at the same position in the activity's devices list and
 * hands it to onDeviceSelected.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    DeviceItemClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes list rows and the devices list share the same order and length.
        this.activity.onDeviceSelected(this.activity.devices.get(position));
    }
}
