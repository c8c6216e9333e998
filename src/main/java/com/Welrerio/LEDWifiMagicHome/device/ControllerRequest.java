/*
 * Socket handler for a DeviceConnection: it gathers received bytes until getCommandId() of them
 * are held, passes them to parseResponse, and posts a parsed state to the connection's handler as
 * message 0. Connection state codes update the connected flag, with a loss posted as message 3, a
 * failed creation triggering disconnect and a successful one sending a heartbeat.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import android.os.Message;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;

import app.wifi.socket.SocketClient;

/**
 * Underlying TCP connection handler for DeviceConnection.
 */
class ControllerRequest extends SocketClient {

    final DeviceConnection client;
    ArrayList<Byte> buffer;

    ControllerRequest(DeviceConnection client, String host, int port) {
        super(host, port);
        this.client = client;
    }

    /**
     * Buffers incoming bytes and parses a complete response when enough data has arrived.
     */
    @Override
    public void onReceived(byte[] data, int length) {
        client.closing = true;
        if (buffer == null) {
            buffer = new ArrayList<>();
        }
        for (int i = 0; i < length; ++i) {
            buffer.add(data[i]);
        }
        // With a threshold of 14, a 10-byte chunk waits here and the next 4-byte chunk passes.
        if (buffer == null || buffer.size() < client.getCommandId()) {
            return;
        }
        byte[] result = new byte[buffer.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = buffer.get(i).byteValue();
        }
        DeviceStateInfoBase state = client.parseResponse(result);
        if (state != null) {
            if (client.connectTimer != null) {
                client.connectTimer.cancel();
                client.connectTimer = null;
            }
            Message msg = client.handler.obtainMessage(0);
            msg.obj = state;
            client.handler.sendMessage(msg);
            client.startHeartbeat();
        }
        // The buffer is dropped once the threshold is reached, whether or not parsing succeeded,
        // so an unparsed reply is not merged with later bytes.
        buffer = null;
    }

    @Override
    public void onConnectionChanged(int state) {
        switch (state) {
            case 1: { // connection lost
                client.connected = false;
                // Message 3 is posted only after connected is cleared and close has been called.
                client.close();
                Logger.logDebug("LEDControllerClient onConnectionChanged CONNECTION_LOST");
                Message msg = client.handler.obtainMessage(3);
                client.handler.sendMessage(msg);
                break;
            }
            default:
                break;
            case 2: // connection could not be created
                client.connected = false;
                client.disconnect();
                break;
            case 3: // connection created
                client.connected = true;
                client.sendHeartbeat();
                break;
        }
    }
}
