/*
 * Shows the CctProfilePopup's time background while its timer switch is on. Turning the switch off
 * hides that background and zeroes hours and minutes, so a later save passes a total of zero.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.CompoundButton;

class TimerSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    final CctProfilePopup owner;

    TimerSwitchListener2(CctProfilePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.owner.timeBg.setVisibility(View.VISIBLE);
        } else {
            this.owner.timeBg.setVisibility(View.GONE);
            this.owner.hours = 0;
            this.owner.minutes = 0;
        }
    }
}
