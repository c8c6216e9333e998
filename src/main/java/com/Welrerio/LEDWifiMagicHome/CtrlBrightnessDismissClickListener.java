/*
 * Click handler that ignores which view fired and asks the brightness activity to send a power-off
 * through sendPower(false).
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class CtrlBrightnessDismissClickListener implements View.OnClickListener {
    final CtrlLEDBrightnessActivity activity;

    CtrlBrightnessDismissClickListener(CtrlLEDBrightnessActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.sendPower(false);
    }
}
