/*
 * Timer task that forwards each one-minute heartbeat tick to the owner's onHeartbeat.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final DeviceConnection owner;
    HeartbeatTask(DeviceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void run() { this.owner.onHeartbeat(); }
}
