/*
 * Click handler that closes the timer edit screen by calling finish on the activity's self
 * reference, with no save or confirm step.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    TimerEditActivity activity;

    CloseClickListener2(TimerEditActivity timerEditActivity) {
        this.activity = timerEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.self.finish();
    }
}
