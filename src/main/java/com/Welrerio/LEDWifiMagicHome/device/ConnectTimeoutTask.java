/*
 * TimerTask that, when it fires, calls disconnect on the DeviceConnection it was built with.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {

    final DeviceConnection client;

    ConnectTimeoutTask(DeviceConnection outerInstance) {
        this.client = outerInstance;
    }

    @Override
    public void run() {
        this.client.disconnect();
    }
}
