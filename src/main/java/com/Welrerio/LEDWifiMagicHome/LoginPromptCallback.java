/*
 * Yes/no result callback for the account device menu. On true it starts LoginAccountActivity from
 * the settings activity with request code 101. On false it does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.SMBActivityBase;

/**
 * Opens the login screen when the prompt is answered with yes
 */
class LoginPromptCallback implements SMBActivityBase.BooleanResultCallback {
    final AccountDeviceMenu menu;

    LoginPromptCallback(AccountDeviceMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onResult(boolean loggedIn) {
        if (loggedIn) {
            Intent intent = new Intent(menu.settingActivity.self, LoginAccountActivity.class);
            menu.settingActivity.startActivityForResult(intent, 101);
        }
    }
}
