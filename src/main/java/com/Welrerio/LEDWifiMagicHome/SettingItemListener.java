/*
 * Action sheet for one LED device in SettingActivity that dispatches on the chosen item's value
 * rather than its position. Value 1 opens the device settings. Value 2 starts
 * SettingDeviceRemoteActivity with the device IP under the "IpAddress" extra. Value 5 shows a
 * popup for the device MAC, value 4 opens the controller type menu, and any other value does
 * nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

class SettingItemListener extends ActionSheetPopup {
    final SettingActivity activity;
    final LedDeviceInfo info;

    SettingItemListener(SettingActivity settingActivity, Context context, LedDeviceInfo device) {
        super(context);
        this.activity = settingActivity;
        this.info = device;
    }

    @Override
    public void onItemChosen(int actionIndex, ListValueItem actionTag) {
        int i2 = actionTag.value;
        if (i2 == 1) {
            this.activity.openDeviceSettings(this.info);
        } else if (i2 == 2) {
            Intent intent = new Intent(this.activity.getActivity(), SettingDeviceRemoteActivity.class);
            intent.putExtra("IpAddress", this.info.getIp());
            this.activity.startActivity(intent);
        } else if (i2 == 5) {
            this.activity.showPopup(false, this.info.getMac(), null);
        } else if (i2 == 4) {
            this.activity.showControllerTypeMenu(this.info.getMac(), null, false);
        }
    }
}
