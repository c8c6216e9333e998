/*
 * Receives socket events for an AsyncCommandClient and works directly on that client's
 * package-private buffer, expectedLength and lock fields. Incoming chunks are gathered under the
 * client's lock until the expected length is met, then handed to the client's ResponseCallback;
 * connection state codes become the client's listener notifications.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;

import app.wifi.socket.SocketClient;

/**
 * Underlying TCP connection handler for AsyncCommandClient.
 */
class AsyncCommandRequest extends SocketClient {

    final AsyncCommandClient client;

    AsyncCommandRequest(AsyncCommandClient client, String host, int port) {
        super(host, port);
        this.client = client;
    }

    /**
     * Buffers incoming bytes until the expected response length is reached,
     * then invokes the response callback with the complete response.
     */
    @Override
    public void onReceived(byte[] data, int length) {
        Logger.logDebug("LEDCommandRequestAnsy onReceived:" + length);
        // An expectedLength of -1 means no response is awaited, so the chunk is dropped before the
        // lock is taken.
        if (client.expectedLength == -1) {
            Logger.logDebug("update skip");
            return;
        }
        synchronized (client.lock) {
            if (client.buffer == null) {
                client.buffer = new ArrayList<>();
            }
            for (int i = 0; i < length; ++i) {
                client.buffer.add(data[i]);
            }
            // An expectedLength of 0 completes on the first chunk; otherwise, with 14 expected,
            // chunks of 8 and 6 bytes complete on the second.
            boolean complete = client.buffer != null && client.expectedLength == 0;
            if (!complete) {
                boolean hasExpected = client.buffer != null;
                complete = hasExpected && client.buffer.size() >= client.expectedLength;
            }
            if (complete) {
                client.cancelTimer();
                // Resetting to -1 makes later chunks be dropped; the buffer itself is cleared only
                // by the next send.
                client.expectedLength = -1;
                byte[] result = new byte[client.buffer.size()];
                for (int i = 0; i < client.buffer.size(); ++i) {
                    result[i] = client.buffer.get(i).byteValue();
                }
                // manager is null after close, so a late response is discarded.
                if (client.manager != null) {
                    client.manager.onResponse(result);
                }
            }
        }
    }

    @Override
    public void onConnectionChanged(int state) {
        // Code 1 is only logged; codes 2 and 3 reach the client's ConnectionListener, which may be
        // null.
        switch (state) {
            case 1:
                Logger.logDebug("LEDCommandRequestAnsy onConnectionChanged CONNECTION_LOST");
                return;
            case 2:
                Logger.logDebug("LEDCommandRequestAnsy onConnectionChanged CONNECTION_CREATE_FAIL");
                client.notifyConnectFailed();
                return;
            case 3:
                Logger.logDebug("LEDCommandRequestAnsy onConnectionChanged CONNECTION_CREATE_SUCCESS");
                client.notifyConnected();
                return;
            default:
                Logger.logDebug("LEDCommandRequestAnsy onConnectionChanged default");
                return;
        }
    }
}
