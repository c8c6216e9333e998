/*
 * Calls the timer editor's showTimeDialog when the bound view is tapped.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerEditSunModeClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;

    TimerEditSunModeClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimeDialog();
    }
}
