/*
 * Maps the chosen security option of the add-network popup to auth and encryption values in its
 * wifiInfo, and shows the password row for the options that need one.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SecurityTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final AddNetworkPopup owner;

    SecurityTypeSelectListener(AddNetworkPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("aaa", "onItemSelected");
        // Position 0 is open with no encryption and no password. Position 1 is WPA2PSK with AES.
        // Position 2 keeps auth OPEN with WEP and still shows the password row. Any other position
        // changes nothing.
        switch (position) {
            case 0:
                owner.wifiInfo.setAuthType("OPEN");
                owner.wifiInfo.setEncryption("NONE");
                owner.passwordLayout.setVisibility(View.GONE);
                break;
            case 1:
                owner.passwordLayout.setVisibility(View.VISIBLE);
                owner.wifiInfo.setAuthType("WPA2PSK");
                owner.wifiInfo.setEncryption("AES");
                break;
            case 2:
                owner.passwordLayout.setVisibility(View.VISIBLE);
                owner.wifiInfo.setAuthType("OPEN");
                owner.wifiInfo.setEncryption("WEP");
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Log.d("aaa", "onNothingSelected");
    }
}
