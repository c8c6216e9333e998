package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;

import smb.android.controls.SMBActivityBase;

class DeviceRenameCallback implements SMBActivityBase.StringResultCallback {

    final DeviceListActivity owner;

    final LedDeviceInfo device;

    DeviceRenameCallback(DeviceListActivity deviceListActivity, LedDeviceInfo ledDeviceInfo) {
        this.owner = deviceListActivity;
        this.device = ledDeviceInfo;
    }

    @Override // smb.android.controls.SMBActivityBase.StringResultCallback
    public void onResult(String str) {
        // A null or empty name shows a toast and reopens the dialog, so the user is asked again
        // until a name is given.
        if (str == null || str.equalsIgnoreCase("")) {
            Toast.makeText(this.owner.activity, this.owner.getString(R.string.LIST_Type_Device_rename_mustInput), Toast.LENGTH_LONG).show();
            this.owner.activity.renameDevice(this.device);
            return;
        }
        // The name is saved to both the group store and the mode store, and the latter is keyed by
        // the device's MAC.
        GroupDeviceUtil.saveDeviceName(this.device, str, this.owner.activity);
        ModeDataUtil.saveDeviceName(this.owner.activity, this.device.getMac(), str);
        // The new name is stored through setName, the setter the list reads the display name from.
        this.device.setName(str);
        this.owner.activity.groupAdapter.notifyDataSetChanged();
        this.owner.refreshDevices();
    }
}
