/*
 * Timer mode picker popup subclass that writes the picked five byte values into
 * TimerEditActivity's timer item and then redisplays that item.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.UserControl.TimerModePickerPopup2;

class TimerColorCallback extends TimerModePickerPopup2 {

    final TimerEditActivity owner;

    TimerColorCallback(TimerEditActivity timerEditActivity, Context context, int deviceType, int protocolType) {
        super(context, deviceType, protocolType);
        this.owner = timerEditActivity;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.UserControl.TimerModePickerPopup2
    public void applyTimer(byte b, byte b2, byte b3, byte b4, byte b5) {
        // For deviceType 37 the last picked byte is passed twice; every other type gets 0 as the
        // sixth parameter.
        if (this.owner.deviceType == 37) {
            this.owner.timerItem.setParams(b, b2, b3, b4, b5, b5);
        } else {
            this.owner.timerItem.setParams(b, b2, b3, b4, b5, (byte) 0);
        }
        this.owner.showTimer(this.owner.timerItem);
    }
}
