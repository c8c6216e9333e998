/*
 * Click handler that closes the sun-mode timer editor by finishing its activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerFinishClickListener implements View.OnClickListener {
    final TimerEditSunModeActivity activity;
    TimerFinishClickListener(TimerEditSunModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.self.finish();
    }

}
