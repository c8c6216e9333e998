package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;

    /**
     * Saves the router-setup flag (set unless "do not ask again" is checked), keyed by the device
     * MAC, before moving on to the device list.
     */
    class RouterSaveClickListener implements View.OnClickListener {
        final SetupAPRouterInitActivity activity;


        RouterSaveClickListener(SetupAPRouterInitActivity routerinit) {
            activity = routerinit;

        }

        @Override
        public void onClick(View view) {
            AppSettings.getInstance().saveNeedToSettingToRouter(activity.deviceInfo.getMac(), !activity.chkNeedShow.isChecked());
            activity.openDeviceList();
        }
    }
