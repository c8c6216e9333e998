/*
 * Click listener that starts the setup wizard through SettingActivity's goToSetupWizard on every
 * tap.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.self.goToSetupWizard();
    }
}
