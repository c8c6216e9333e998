/*
 * Close button handler that finishes the remote device settings screen through the activity that
 * getActivity returns.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class RemoteCloseClickListener implements View.OnClickListener {
    final SettingDeviceRemoteActivity activity;

    RemoteCloseClickListener(SettingDeviceRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.getActivity().finish();
    }
}
