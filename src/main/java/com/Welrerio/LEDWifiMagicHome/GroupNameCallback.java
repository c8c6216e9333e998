/*
 * Handles the text entered in the group rename dialog. A null or empty name shows a toast and
 * reopens the dialog through renameGroup. A non-empty name is saved by GroupDeviceUtil, and then
 * the device list and its group adapter are refreshed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;

import smb.android.controls.SMBActivityBase;

class GroupNameCallback implements SMBActivityBase.StringResultCallback {

    final DeviceListActivity owner;

    final DeviceGroup group;

    GroupNameCallback(DeviceListActivity deviceListActivity, DeviceGroup deviceGroup) {
        this.owner = deviceListActivity;
        this.group = deviceGroup;
    }

    @Override // smb.android.controls.SMBActivityBase.StringResultCallback
    public void onResult(String str) {
        // Comparing with "" by equalsIgnoreCase matches only the empty string, so a name made only
        // of spaces is accepted and saved.
        if (str == null || str.equalsIgnoreCase("")) {
            Toast.makeText(this.owner.activity, R.string.LIST_groupName_mustInput, Toast.LENGTH_LONG).show();
            this.owner.renameGroup(this.group);
        } else {
            GroupDeviceUtil.saveGroupName(this.group, str, this.owner.activity);
            this.owner.refreshDevices();
            this.owner.activity.groupAdapter.notifyDataSetChanged();
        }
    }
}
