/*
 * Maps the device list's radio group to its two modes. Checking the local button calls
 * switchToLocalMode, checking the remote button calls switchToRemoteMode, and any other checked id
 * is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.RadioGroup;

import com.Welrerio.LEDWifiMagicHera.R;

class DeviceListCheckListener implements RadioGroup.OnCheckedChangeListener {
    DeviceListActivity activity;

    DeviceListCheckListener(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.activity_devicelist_rdbtnLocal) {
            this.activity.switchToLocalMode();
        }
        else if (i == R.id.activity_devicelist_rdbtnRemote) {
            this.activity.switchToRemoteMode();
        }
    }
}
