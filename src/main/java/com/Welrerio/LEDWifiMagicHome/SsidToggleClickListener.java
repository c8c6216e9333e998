/*
 * Asks for confirmation before changing SSID visibility. The prompt text offers the opposite of
 * the current ssidHidden state, and SsidVisibilityCallback applies or reverts the change from the
 * answer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class SsidToggleClickListener implements View.OnClickListener {
    SettingDeviceActivity activity;

    SsidToggleClickListener(SettingDeviceActivity settingDeviceActivity) {
        this.activity = settingDeviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String string = this.activity.ssidHidden ? this.activity.getString(R.string.hera__ShowSSID) : this.activity.getString(R.string.hera__HideSSID);
        this.activity.getActivity().showYesNoDialog(this.activity.getString(R.string.str_Note), string, new SsidVisibilityCallback(this));
    }
}
