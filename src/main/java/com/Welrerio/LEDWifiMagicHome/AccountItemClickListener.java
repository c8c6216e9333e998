package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final SettingDeviceRemoteActivityForAccount owner;

    AccountItemClickListener(SettingDeviceRemoteActivityForAccount owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes _accounts directly, so the list must stay in the same order as the
        // adapter's rows.
        SOUserAccount account = (SOUserAccount) owner._accounts.get(position);
        owner.showAccountOptions(account);
    }
}
