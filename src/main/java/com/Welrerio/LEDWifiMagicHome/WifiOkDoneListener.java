/*
 * Returns to the device list with FLAG_ACTIVITY_CLEAR_TOP (67108864) and the "BackClearTopAndScan"
 * action, then finishes the current screen. If the device list is already on the back stack, the
 * screens above it are removed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

class WifiOkDoneListener implements View.OnClickListener {
    final SettingWifiOKActivity activity;

    WifiOkDoneListener(SettingWifiOKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.getActivity(), DeviceListActivity.class);
        intent.setFlags(67108864);
        intent.setAction("BackClearTopAndScan");
        this.activity.startActivity(intent);
        this.activity.getActivity().finish();
    }
}
