/*
 * Switch listener that copies the checked state into the enabled flag of the timer item being
 * edited. It then redraws that item with showItem, so the form matches the switch.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.CompoundButton;

class PowerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final TimerEditLampHolderActivity owner;

    PowerSwitchListener(TimerEditLampHolderActivity timerEditLampHolderActivity) {
        this.owner = timerEditLampHolderActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.owner.editItem.enabled = z;
        this.owner.showItem(this.owner.editItem);
    }
}
