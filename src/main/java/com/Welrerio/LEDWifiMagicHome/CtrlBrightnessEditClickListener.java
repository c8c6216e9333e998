/*
 * Click handler that ignores the clicked view and tells the brightness activity to close through
 * its finishActivity method.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class CtrlBrightnessEditClickListener implements View.OnClickListener {
    final CtrlLEDBrightnessActivity activity;

    CtrlBrightnessEditClickListener(CtrlLEDBrightnessActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finishActivity();
    }
}
