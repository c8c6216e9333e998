/*
 * Deferred action that, when run, passes the captured device entry and name to
 * StartActivity.routeToDevice; capturing both at construction lets the call happen later.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;

class ApplyModeRunnable implements Runnable {
    final StartActivity activity;
    final DeviceEntry model;
    final String name;

    ApplyModeRunnable(StartActivity activity, DeviceEntry model, String name) {
        this.activity = activity;
        this.model = model;
        this.name = name;
    }

    public void run() {
        this.activity.routeToDevice(this.model, this.name);
    }
}
