package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

class RouterSetupClickListener2 implements View.OnClickListener
{
    final SetupAPToRouterSTAActivity activity;

    RouterSetupClickListener2(SetupAPToRouterSTAActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Stores false under the device MAC as the key, then goes back to the device list.
        AppSettings.getInstance().putBoolean(activity.deviceMac, false);
        activity.goToDeviceList();
    }
}
