/*
 * Timer task scheduled by start that sends and removes the oldest queued packet each tick.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import java.util.TimerTask;

class QueryTask extends TimerTask {
    final PacketQueueSender owner;
    QueryTask(PacketQueueSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() { this.owner.sendNext(); }
}
