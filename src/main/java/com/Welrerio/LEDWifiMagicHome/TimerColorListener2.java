/*
 * Timer picker for six channels that copies the six picked bytes into the timer item in the order
 * received, with B before G, then redisplays the timer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.RgbcwTimerModePicker;

class TimerColorListener2 extends RgbcwTimerModePicker {
    final TimerEditActivity activity;

    TimerColorListener2(TimerEditActivity activity, Context context, int mode, int version) {
        super(context, mode, version);
        this.activity = activity;
    }

    public void sendCommand(byte R, byte B, byte G, byte W1, byte W2, byte W3) {
        this.activity.timerItem.setParams(R, B, G, W1, W2, W3);
        this.activity.showTimer(this.activity.timerItem);
    }
}
