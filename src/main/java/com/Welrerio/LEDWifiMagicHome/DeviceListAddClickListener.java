/*
 * Handles the device list's add button. It reads the current Wi-Fi SSID and BSSID and opens
 * SmartLinkActivity. If DeviceTypeHelper.isLedNetName accepts that network, only a message is
 * shown instead.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;

class DeviceListAddClickListener implements View.OnClickListener {
    final DeviceListActivity owner;

    DeviceListAddClickListener(DeviceListActivity devicelistactivity) {
        super();
        owner = devicelistactivity;
    }

    @Override
    public void onClick(View view) {
        WifiHelper wifihelper = new WifiHelper(owner.activity);
        // The check runs on every click, so switching networks between taps changes the outcome.
        if (!DeviceTypeHelper.isLedNetName(wifihelper.getSsid(), wifihelper.getBssid())) {
            Intent intent = new Intent(owner.getActivity(), SmartLinkActivity.class);
            owner.startActivity(intent);
        } else {
            DeviceListActivity deviceListActivity = owner.activity;
            deviceListActivity.showMessage(deviceListActivity.getString(R.string.str_not_execute), owner.activity.getString(R.string.str_not_execute_content));
        }
    }
}
