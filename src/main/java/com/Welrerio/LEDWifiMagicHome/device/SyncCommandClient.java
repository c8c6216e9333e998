package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;

import app.wifi.socket.SocketClient;

/**
 * Synchronous TCP client for sending commands to LED controllers.
 * Blocks until a response is received or timeout expires.
 */
public class SyncCommandClient {
    /**
     * Static, so connects and requests are serialized across all clients.
     */
    static Object connectLock = new Object();

    String host;
    SocketClient connection;
    boolean connected;
    ArrayList<Byte> response;
    int expectedLength = -1;
    Object responseLock = new Object();

    public SyncCommandClient(String host) {
        this.host = host;
    }

    /**
     * Closes the TCP connection.
     */
    public synchronized void close() {
        if (connection != null) {
            Logger.logDebug("-------------Close Connect");
            connection.close();
            connection = null;
        }
    }

    /**
     * Sends raw bytes over the connection.
     *
     * @param data The byte array to send.
     */
    public void send(byte[] data) {
        // A plain send cancels any pending expectation so late replies are dropped.
        response = null;
        expectedLength = -1;
        connection.send(data);
    }

    /**
     * Connects to the device on port 5577. The timeout argument is not used.
     *
     * @param timeout Connection timeout in milliseconds.
     * @return true if connected successfully.
     */
    public boolean connect(int timeout) {
        Logger.logDebug("-------------Connect");
        synchronized (connectLock) {
            // Replaces the connection field without closing the previous one.
            connection = new CommandRequest(this, host, 5577);
            // The timeout argument is not passed on.
            connected = connection.connect();
            return connected;
        }
    }

    /**
     * Connects with default timeout.
     */
    public boolean connectDefault() {
        return connect(5000);
    }

    /**
     * Sends data and waits for response with a fixed expected length of zero.
     */
    public byte[] request(byte[] data, int timeout) throws Exception {
        return requestWithLength(data, timeout, 0);
    }

    /**
     * Sends data and waits for response with default timeout.
     */
    public byte[] requestDefault(byte[] data) throws Exception {
        return requestWithLength(data, 5000, 0);
    }

    /**
     * Sends data, waits for a response with a specific expected length, with timeout.
     * Blocks until the expected number of bytes have been received or timeout expires.
     *
     * @param data     The command bytes to send.
     * @param timeout  Maximum time to wait in milliseconds.
     * @param expected Expected response length (0 = any length).
     * @return The response bytes.
     * @throws Exception If the request times out.
     */
    public byte[] requestWithLength(byte[] data, int timeout, int expected) throws Exception {
        byte[] resultBytes;
        synchronized (connectLock) {
            // Sets state and sends under the lock so the reply cannot be handled before wait
            // starts.
            synchronized (responseLock) {
                response = null;
                expectedLength = expected;
                connection.send(data);
                Logger.logDebug("---------wait lock:" + data);
                // Returns after the timeout even if nothing arrived; a null response then means a
                // timeout.
                responseLock.wait((long) timeout);
            }
            // A partial reply shorter than expected is still returned when the wait ends.
            if (response == null) {
                // Reset so late bytes are dropped.
                expectedLength = -1;
                throw new Exception("request time out:" + data + "!");
            }
            resultBytes = new byte[response.size()];
            for (int i = 0; i < response.size(); i++) {
                resultBytes[i] = response.get(i).byteValue();
            }
            response = null;
            expectedLength = -1;
        }
        return resultBytes;
    }
}
