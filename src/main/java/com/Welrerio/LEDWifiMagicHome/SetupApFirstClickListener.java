package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class SetupApFirstClickListener implements View.OnClickListener {
    final SetupAPToRouterSTAActivity owner;

    SetupApFirstClickListener(SetupAPToRouterSTAActivity setupaptorouterstaactivity) {
        super();
        owner = setupaptorouterstaactivity;
    }

    @Override
    public void onClick(View v)
    {
        // Starts a device scan when the view is clicked.
        owner.scanDevices();
    }
}
