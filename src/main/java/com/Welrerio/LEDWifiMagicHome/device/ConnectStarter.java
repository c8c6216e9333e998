/*
 * Runnable that AsyncCommandClient.connect starts on a new thread so connectInternal runs off the
 * caller's thread.
 */
package com.Welrerio.LEDWifiMagicHome.device;

class ConnectStarter implements Runnable {
    final AsyncCommandClient client;

    ConnectStarter(AsyncCommandClient outerInstance) {
        this.client = outerInstance;
    }

    @Override
    public void run() {
        client.connectInternal();
    }
}
