/*
 * Takes a string result, creates a group from it through GroupDeviceUtil and, when a device was
 * given, sets that device's group id to the new group's UniID and assigns it there. The device
 * list is refreshed in both cases.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.DeviceGroup;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;

import smb.android.controls.SMBActivityBase;

    class DeviceInfoCallback implements SMBActivityBase.StringResultCallback {
        final DeviceListActivity listActivity;
        final LedDeviceInfo deviceInfo;

        DeviceInfoCallback(DeviceListActivity activity, LedDeviceInfo leddeviceinfo) {
            listActivity = activity;
            deviceInfo = leddeviceinfo;
        }

        @Override
        public void onResult(String s) {
            DeviceGroup group = GroupDeviceUtil.createGroup(s, listActivity.activity);
            // A null device means the group is created with no member added.
            if (deviceInfo != null) {
                deviceInfo.setGroupUniId(group.getUniID());
                GroupDeviceUtil.assignDeviceToGroup(deviceInfo, group.getUniID(), listActivity.activity);
            }
            listActivity.activity.refreshDevices();
        }
    }
