/*
 * Item click handler for the remote device list. It shows the author menu for the tapped device.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;

class RemoteDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final SettingDeviceRemoteActivity activity;

    RemoteDeviceItemClickListener(SettingDeviceRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes authorDevices directly, so that list must keep the same order
        // as the rows shown.
        SOUserDevice selectedItem = this.activity.authorDevices.get(position);
        activity.showAuthorMenu(selectedItem);
    }
}
