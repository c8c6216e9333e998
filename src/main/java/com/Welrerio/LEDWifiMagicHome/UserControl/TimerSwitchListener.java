/*
 * Shows the time-setting area while the switch is on; turning it off hides the area and resets
 * hours and minutes to zero, so ApplyClickListener then computes a time of 0.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.CompoundButton;

class TimerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AwaySleepPopup owner;

    TimerSwitchListener(AwaySleepPopup p){ owner = p; }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.setTimeBg.setVisibility(View.VISIBLE);
        } else {
            owner.setTimeBg.setVisibility(View.GONE);
            owner.hours = 0;
            owner.minutes = 0;
        }
    }
}
