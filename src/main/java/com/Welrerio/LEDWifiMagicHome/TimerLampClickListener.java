/*
 * Save action for the lamp timer editor; the target depends on whether the editor is in
 * remote-control mode.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class TimerLampClickListener implements View.OnClickListener {
    final TimerEditLampHolderActivity activity;

    TimerLampClickListener(TimerEditLampHolderActivity timerEditLampHolderActivity) {
        this.activity = timerEditLampHolderActivity;
    }

    @Override
    public void onClick(View view) {
        TimerEditLampHolderActivity timerEditLampHolderActivity = this.activity;
        // In remote mode the timer is saved to the first address only, so addresses needs at least
        // one entry. Otherwise the items are sent to every address in the array.
        if (timerEditLampHolderActivity.isRemoteControl) {
            timerEditLampHolderActivity.saveTimer(timerEditLampHolderActivity.addresses[0]);
        } else {
            timerEditLampHolderActivity.self.sendItems(timerEditLampHolderActivity.addresses);
        }
    }
}
