/*
 * Asks the user to confirm loading factory settings in a yes/no dialog. The answer is handled by a
 * ConnectionStateCallback built around this listener, not here.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class FactoryResetClickListener implements View.OnClickListener {

    final SettingDeviceActivity owner;

    FactoryResetClickListener(SettingDeviceActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().showYesNoDialog(owner.getString(R.string.str_Note),
                owner.getString(R.string.java_Confirm_to_load_factory),
                new ConnectionStateCallback(this));
    }
}
