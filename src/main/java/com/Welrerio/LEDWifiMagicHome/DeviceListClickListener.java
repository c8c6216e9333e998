/*
 * Routes a tap on the device list's action button: in any mode other than 1, DeviceApi.enabled
 * chooses between loading the remote device names and loading the full remote devices.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

/**
 * Mode 1 rescans; any other mode reloads the remote list.
 */
class DeviceListClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

	DeviceListClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        if (activity.selectedMode == 1) {
            activity.startScan();
        } else {
            if (DeviceApi.enabled) {
            	activity.loadRemoteDeviceNames();
            } else {
            	activity.loadRemoteDevices();
            }

        }

    }
}
