/*
 * Click handler that opens the sun-mode timer editor's repeat dialog through showRepeatDialog.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerSunModeClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;

    TimerSunModeClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showRepeatDialog();
    }
}
