package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;

import app.wifi.socket.SocketClient;

/**
 * Underlying TCP connection handler for SyncCommandClient.
 */
class CommandRequest extends SocketClient {

    final SyncCommandClient owner;

    CommandRequest(SyncCommandClient client, String host, int port) {
        super(host, port);
        this.owner = client;
    }

    /**
     * Called when data is received from the remote device.
     * Buffers incoming bytes until the expected response length is reached,
     * then wakes up any thread waiting in requestWithLength().
     */
    @Override
    public void onReceived(byte[] data, int length) {
        Logger.logDebug("LEDCommandRequest onReceived:" + length);
        // -1 means no request is waiting, so these bytes are dropped.
        if (owner.expectedLength == -1) {
            // Already signalled complete; skip
            Logger.logDebug("update skip");
            return;
        }
        synchronized (owner.responseLock) {
            if (owner.response == null) {
                owner.response = new ArrayList<>();
            }
            for (int i = 0; i < length; ++i) {
                owner.response.add(data[i]);
            }
            // An expected length of 0 means the first data of any size completes the request.
            boolean shouldNotify = owner.response != null && owner.expectedLength == 0;
            if (!shouldNotify) {
                boolean hasExpected = owner.response != null;
                shouldNotify = hasExpected && owner.response.size() >= owner.expectedLength;
            }
            if (shouldNotify) {
                // Set before notify so further bytes are skipped until the next request.
                owner.expectedLength = -1;
                owner.responseLock.notify();
                Logger.logDebug("update notify");
            }
        }
    }

    /**
     * Called when connection state changes.
     * When the connection cannot be created (state 2), unblocks a waiting request thread.
     */
    @Override
    public void onConnectionChanged(int state) {
        switch (state) {
            case 2: {
                // connection could not be created
                synchronized (owner.responseLock) {
                    // Only wakes the waiter when some response bytes exist.
                    if (owner.response != null) {
                        owner.responseLock.notify();
                    }
                }
            }
            // Case 2 falls through into here and then breaks.
            case 1: // connection lost: nothing to do
            default:
                break;
        }
    }
}
