/*
 * The picked hour and minute are written into the activity's timer item, and the timer display is
 * then redrawn from that item.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimerPickerPopup;

class TimerEditRangeView extends TimerPickerPopup {
    final TimerEditActivity activity;

    TimerEditRangeView(TimerEditActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(int i, int i2) {
        this.activity.timerItem.setTimeOfDay(i, i2);
        this.activity.showTimer(this.activity.timerItem);
    }
}
