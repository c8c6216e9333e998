/*
 * Acts on the staCheckBox state after a click. When the box is unchecked, a yes/no confirmation is
 * shown whose answer ConfirmNetworkCallback handles; when checked, WiFi editing opens.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

    class DeviceModeClickListener implements View.OnClickListener {
        /**
         * Package-private so ConfirmNetworkCallback can reach the activity and its checkbox.
         */
        final SettingDeviceActivity activity;
        DeviceModeClickListener(SettingDeviceActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onClick(View v) {
            if (!activity.staCheckBox.isChecked()) {
                activity.getActivity()
                    .showYesNoDialog(activity
                            .getString(R.string.str_Note),
                        activity
                            .getString(R.string.java_Confirm_close_network_mode),
                        new ConfirmNetworkCallback(this));
            } else {
                activity.editWifi();
            }
        }
    }
