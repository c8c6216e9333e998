/*
 * Runnable that sets the warm tab level from a device state captured at construction. Masking
 * musicMode with 0xFF keeps its low eight bits as an unsigned value from 0 to 255; for example, a
 * byte of -1 becomes 255.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;

class StateUpdateRunnable implements Runnable {
    private final TabRGBWBlubActivity activity;
    private final DeviceStateInfoBase2014 state;

    StateUpdateRunnable(TabRGBWBlubActivity activity, DeviceStateInfoBase2014 state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        activity.setWarmTabLevel(state.musicMode & 0xFF);
    }
}
