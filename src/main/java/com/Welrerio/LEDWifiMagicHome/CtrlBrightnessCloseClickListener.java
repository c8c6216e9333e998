/*
 * Click handler that ignores which view was clicked and makes the brightness activity open its
 * timer list.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class CtrlBrightnessCloseClickListener implements View.OnClickListener {
    final CtrlLEDBrightnessActivity activity;

    CtrlBrightnessCloseClickListener(CtrlLEDBrightnessActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.openTimerList();
    }
}
