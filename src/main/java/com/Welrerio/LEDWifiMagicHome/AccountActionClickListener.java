/*
 * Click handler that, on any click of its view, asks the account settings activity to show its
 * logout menu.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class AccountActionClickListener implements View.OnClickListener {

    private final SettingActivityForAccount activity;

    AccountActionClickListener(SettingActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLogoutMenu();
    }
}
