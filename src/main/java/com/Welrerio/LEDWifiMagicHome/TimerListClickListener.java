/*
 * On click, reloads the time of the first address in the timer list, through the remote query
 * under remote control and a local load otherwise; addresses must not be empty.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerListClickListener implements View.OnClickListener {
    final TimerListActivity activity;

    TimerListClickListener(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isRemoteControl) {
            activity.queryDeviceTimeRemote(activity.addresses[0]);
        } else {
            activity.loadDeviceTime(activity.addresses[0]);
        }
    }
}
