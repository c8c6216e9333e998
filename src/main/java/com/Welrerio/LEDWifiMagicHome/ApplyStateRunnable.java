/*
 * Runnable that passes a loaded state's music mode and timer values to the activity's CCT tab
 * update.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;

/**
 * Modifies views based on the device's state loaded
 */
class ApplyStateRunnable implements Runnable {
    final TabRGBCWSingleActivity activity;
    final DeviceStateInfoBase2014 state;

    ApplyStateRunnable(TabRGBCWSingleActivity activity, DeviceStateInfoBase2014 state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        // Masking with 0xFF reads the byte as unsigned, so a stored byte of -1 becomes 255, not
        // -1.
        int musicMode = state.musicMode.byteValue() & 0xFF;
        int timer = state.timer.byteValue() & 0xFF;
        activity.updateCctTab(musicMode, timer);
    }
}
