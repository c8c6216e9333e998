/*
 * Switches the station password field between the real key in deviceState.staKey and a masked
 * placeholder. The only state used to tell which one is showing is whether the text starts with
 * "********".
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class PasswordToggleClickListener implements View.OnClickListener {

    final SettingDeviceActivity owner;

    PasswordToggleClickListener(SettingDeviceActivity settingDeviceActivity) {
        this.owner = settingDeviceActivity;
    }

    @Override
    public void onClick(View view) {
        // With cipher "NONE" there is no key to show, so the click does nothing.
        if (this.owner.self.deviceState.staCipher.equalsIgnoreCase("NONE")) {
            return;
        }
        String string = this.owner.staPasswordText.getText().toString();
        SettingDeviceActivity settingDeviceActivity = this.owner;
        if (string.startsWith("********")) {
            settingDeviceActivity.staPasswordText.setText(settingDeviceActivity.self.deviceState.staKey);
        } else {
            settingDeviceActivity.staPasswordText.setText("********\n" + settingDeviceActivity.getString(R.string.SETTINGS_SHOWPASSWARD));
        }
    }
}
