package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SetupApSecondClickListener implements View.OnClickListener {
    final SetupAPToRouterSTAActivity owner;

    SetupApSecondClickListener(SetupAPToRouterSTAActivity setupaptorouterstaactivity) {
        super();
        owner = setupaptorouterstaactivity;
    }

    @Override
    public void onClick(View v)
    {
        owner.goToDeviceList();
    }
}
