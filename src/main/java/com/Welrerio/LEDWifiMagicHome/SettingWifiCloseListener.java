/*
 * Click handler that closes the activity returned by the owner's getActivity().
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SettingWifiCloseListener implements View.OnClickListener {
    final SettingWifiActivity owner;

    SettingWifiCloseListener(SettingWifiActivity activity){
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
