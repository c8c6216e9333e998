/*
 * Action button handler for the sun-mode timer editor. Under remote control it saves the timer for
 * the first address only. Otherwise it passes the whole address array to sendItems.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerActionClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;
    TimerActionClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isRemoteControl) {
            activity.saveTimer(activity.addresses[0]);
        } else {
            activity.self.sendItems(activity.addresses);
        }
    }
}
