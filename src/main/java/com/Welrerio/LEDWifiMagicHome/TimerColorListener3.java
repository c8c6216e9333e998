/*
 * Color-temperature timer picker that stores the picked values in the activity's timer item and
 * redisplays it through showTimer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.CctPickerPopup2;

class TimerColorListener3 extends CctPickerPopup2 {
    final TimerEditActivity activity;

    TimerColorListener3(TimerEditActivity activity, Context context, int mode, int version, float initatt, float limit) {
        super(context, mode, version, initatt, limit);
        this.activity = activity;
    }

    public void applyMode(byte R, byte G, byte B, byte W, byte brightness) {
        // For deviceType 37, G and B move to the last two slots with the middle three set to zero,
        // and W and brightness are dropped.
        if (this.activity.deviceType == 37) {
            this.activity.timerItem.setParams(R, (byte) 0, (byte) 0, (byte) 0, G, B);
        } else {
            this.activity.timerItem.setParams(R, G, B, W, brightness, (byte) 0);
        }
        this.activity.showTimer(this.activity.timerItem);
    }
}
