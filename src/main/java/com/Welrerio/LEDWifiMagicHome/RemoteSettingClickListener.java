/*
 * Click handler that calls the activity's authorizeDevice for any click, whichever view was
 * clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class RemoteSettingClickListener implements View.OnClickListener
{
    final SettingDeviceRemoteActivity activity;

    RemoteSettingClickListener(SettingDeviceRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.authorizeDevice();
    }
}
