/*
 * Time picker for the lamp timer editor that writes the picked time into the item being edited.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimerPickerPopup;

class TimerLampValueListener extends TimerPickerPopup {
    final TimerEditLampHolderActivity activity;

    TimerLampValueListener(TimerEditLampHolderActivity timerEditLampHolderActivity, Context context) {
        super(context);
        this.activity = timerEditLampHolderActivity;
    }

    @Override
    public void onTimeSelected(int i, int i2) {
        // Both picked values go to setTimeOfDay unchanged. showItem then redraws the same item so
        // the screen matches the new time.
        this.activity.editItem.setTimeOfDay(i, i2);
        TimerEditLampHolderActivity timerEditLampHolderActivity = this.activity;
        timerEditLampHolderActivity.showItem(timerEditLampHolderActivity.editItem);
    }
}
