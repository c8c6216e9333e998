/*
 * Click handler that makes the same return as BackToDeviceListCallback. It launches the device
 * list with the clear-top flag and the "BackClearTopAndScan" action, then finishes the owner's
 * activity so the settings screen is not left behind.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

class BackToDeviceListClickListener implements View.OnClickListener {

    final SettingWifiRouterActivity owner;

    BackToDeviceListClickListener(SettingWifiRouterActivity settingWifiRouterActivity) {
        this.owner = settingWifiRouterActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.getActivity(), DeviceListActivity.class);
        intent.setFlags(67108864);
        intent.setAction("BackClearTopAndScan");
        this.owner.startActivity(intent);
        this.owner.getActivity().finish();
    }
}
