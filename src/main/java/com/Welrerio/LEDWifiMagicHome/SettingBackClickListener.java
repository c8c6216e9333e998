/*
 * Back handler for the settings screen. It finishes the host activity whichever view was clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.getActivity().finish();
    }
}
