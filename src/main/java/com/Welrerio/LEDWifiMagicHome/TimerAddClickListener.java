/*
 * Starts adding a timer. Devices that support sun mode first get the sun mode popup; others go
 * straight to the timer editor with null in place of an existing timer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerAddClickListener implements View.OnClickListener {
    final TimerListActivity activity;

    TimerAddClickListener(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isSunModeSupported()) {
            this.activity.showSunModePopup();
            return;
        }
        this.activity.openTimerEditor(null);
    }
}
