package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

    /**
     * Saves the "show again" checkbox, keyed by the device IP, before moving on to the device
     * list.
     */
    class RouterSaveClickListener implements View.OnClickListener {
        final SetupAPRouterInitActivity activity;


        RouterSaveClickListener(SetupAPRouterInitActivity routerinit) {
            activity = routerinit;

        }

        @Override
        public void onClick(View view) {
            AppSettings.getInstance().setShowAgainTip(activity.deviceInfo.getIp(), activity.showAgainCheck.isChecked());
            activity.openDeviceList();
        }
    }
