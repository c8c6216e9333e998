package com.Welrerio.LEDWifiMagicHome.device;

/**
 * Starts a DeviceConnection by opening the underlying TCP client.
 */
class ControllerStarter implements Runnable {

    final DeviceConnection client;

    ControllerStarter(DeviceConnection client) {
        this.client = client;
    }

    @Override
    public void run() {
        // Opens the socket from this runnable's thread.
        client.sender.connect();
    }
}
