/*
 * Opens the owning activity's Wi-Fi popup for the network at the tapped list position, taken from
 * the activity's wifiAdapter.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

class WifiItemClickListener2 implements AdapterView.OnItemClickListener {

    final SettingWifiActivity owner;

    WifiItemClickListener2(SettingWifiActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WifiInfo wifi = owner.wifiAdapter.getItem(position);
        owner.showWifiPopup(wifi);
    }
}
