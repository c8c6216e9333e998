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
        // Clears the router-setup flag of the device MAC, then goes back to the device list.
        AppSettings.getInstance().saveNeedToSettingToRouter(activity.deviceMac, false);
        activity.goToDeviceList();
    }
}
