/*
 * Timer mode picker that writes the chosen color into the activity's timer item and then redraws
 * the timer through showTimer.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimerModePickerPopup;

class TimerColorListener extends TimerModePickerPopup {
    final TimerEditActivity activity;

    TimerColorListener(TimerEditActivity activity, Context context, int deviceType, int protocolType) {
        super(context, deviceType, protocolType);
        this.activity = activity;
    }

    public void applyMode(byte R, byte G, byte B, byte W, byte brightness) {
        // For deviceType 37 the last two parameters are 0 and the picked brightness is dropped;
        // other types store brightness in the fifth slot.
        if (this.activity.deviceType == 37) {
            this.activity.timerItem.setParams(R, G, B, W, (byte) 0, (byte) 0);
        } else {
            this.activity.timerItem.setParams(R, G, B, W, brightness, (byte) 0);
        }
        this.activity.showTimer(this.activity.timerItem);
    }
}
