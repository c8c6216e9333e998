/*
 * Action-sheet menu for one account device. When the user picks an item, the item's integer value
 * decides what happens to the stored device: open its settings, open remote setup or ask the user
 * to log in, or show one of two popups. All of these go through the owning settings activity. The
 * device and the activity are fixed at construction and are read on every choice.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class AccountDeviceMenu extends ActionSheetPopup {
    final SettingActivityForAccount settingActivity;
    final LedDeviceInfo deviceInfo;
    AccountDeviceMenu(SettingActivityForAccount settingActivity, Context context, LedDeviceInfo deviceInfo) {
        super(context);
        this.settingActivity = settingActivity;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onItemChosen(int index, ListValueItem value) {
        // The menu branches on the item's value, not on its position index. Values other than 1,
        // 2, 4 and 5 do nothing.
        int settingId = value.value;
        if (settingId == 1) {
            settingActivity.openDeviceSettings(this.deviceInfo);
        } else if (settingId == 2) {
            // Remote setup needs WebApi.enabled. When it is false, a yes/no prompt is shown
            // instead and LoginPromptCallback handles the answer.
            if (WebApi.enabled) {
                // The getMac value goes out as MacAddress and the getIp value as IpAddress.
                Intent intent = new Intent(settingActivity.getActivity(), SettingDeviceRemoteActivityForAccount.class);
                intent.putExtra("user_id", this.settingActivity.userId);
                intent.putExtra("MacAddress", this.deviceInfo.getMac());
                intent.putExtra("IpAddress", this.deviceInfo.getIp());
                // Request code 102 differs from the 101 that the login prompt path uses, so the
                // two results can be told apart.
                settingActivity.startActivityForResult(intent, 102);
            } else {
                // Ask before sending the user to the login screen
                String title = settingActivity.self.getString(R.string.ETAcct_MustBoundTitle);
                String msg = settingActivity.self.getString(R.string.ETAcct_MustBoundNote);
                settingActivity.showYesNoDialog(title, msg, new LoginPromptCallback(this));
            }
        } else if (settingId == 5) {
            settingActivity.showPopup(false, deviceInfo.getMac(), null);
        } else if (settingId == 4) {
            settingActivity.showControllerTypeMenu(deviceInfo.getMac(), null, false);
        }
    }
}
