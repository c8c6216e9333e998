/*
 * Closes the account settings screen on click by finishing the activity that hosts the owning
 * SettingDeviceRemoteActivityForAccount.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class AccountCloseClickListener implements View.OnClickListener {
    AccountCloseClickListener(SettingDeviceRemoteActivityForAccount owner) {
        this.owner = owner;
    }

    final SettingDeviceRemoteActivityForAccount owner;

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
