/*
 * Click handler that asks SetupAPRouterInitActivity to open router setup for its current
 * deviceInfo.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class RouterInitClickListener implements View.OnClickListener {
        final SetupAPRouterInitActivity activity;


        RouterInitClickListener(SetupAPRouterInitActivity routerinit) {
            activity = routerinit;

        }

        @Override
        public void onClick(View view) {
            activity.openRouterSetup(activity.deviceInfo);
        }
    }
