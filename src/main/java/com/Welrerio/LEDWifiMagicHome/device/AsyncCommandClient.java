package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;
import java.util.Timer;

import app.wifi.socket.SocketClient;

/**
 * Asynchronous TCP client for sending commands to LED controllers.
 * Non-blocking; callbacks are delivered via ConnectionListener and ResponseCallback.
 */
public class AsyncCommandClient {
    private Timer timeoutTimer;
    Object lock;
    ResponseCallback manager;
    AsyncCommandClient self;
    String host;
    SocketClient connection;
    int expectedLength;
    ArrayList<Byte> buffer;
    ConnectionListener listener;

    public AsyncCommandClient(String host) {
        this.self = this;
        // -1 until a caller sets an expected length; incoming bytes are ignored meanwhile.
        this.expectedLength = -1;
        this.lock = new Object();
        this.timeoutTimer = null;
        this.host = host;
    }

    /**
     * Interface for receiving response callbacks.
     */
    public interface ResponseCallback {
        /**
         * Called when a response is received.
         *
         * @param response The complete response bytes.
         */
        void onResponse(byte[] response);
    }

    /**
     * Interface for monitoring connection state.
     * onConnected is called when the connection was created,
     * onConnectFailed when it could not be created.
     */
    public interface ConnectionListener {
        void onConnectFailed(AsyncCommandClient client);

        void onConnected(AsyncCommandClient client);
    }

    /**
     * Notifies listener of a connection failure.
     */
    final synchronized void notifyConnectFailed() {
        if (this.listener != null) {
            this.listener.onConnectFailed(this.self);
        }
    }

    /**
     * Notifies listener of a connection success.
     */
    final synchronized void notifyConnected() {
        if (this.listener != null) {
            this.listener.onConnected(this.self);
        }
    }

    /**
     * Cancels and cleans up any pending timeout timer.
     */
    final void cancelTimer() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    /**
     * Disconnects from the device and clears listeners.
     */
    public synchronized void close() {
        // Clears callbacks first so no notification arrives during shutdown.
        this.listener = null;
        this.manager = null;
        cancelTimer();
        if (this.connection != null) {
            Logger.logDebug("-------------LEDCommandRequestAnsy Close Connect");
            this.connection.close();
            this.connection = null;
        }
    }

    /**
     * Connects to the device asynchronously.
     *
     * @param listener Callback for connection state changes.
     */
    public void connect(ConnectionListener listener) {
        this.listener = listener;
        // Returns at once; the connection is created on a new thread.
        new Thread(new ConnectStarter(this)).start();
    }

    /**
     * Sends raw data over the connection.
     *
     * @param data The byte array to send.
     */
    public void send(byte[] data) {
        synchronized (this.lock) {
            this.buffer = null;
            this.expectedLength = -1;
            // Throws if called before connectInternal has set the connection.
            this.connection.send(data);
        }
    }

    /**
     * Creates the underlying TCP connection.
     */
    public void connectInternal() {
        this.connection = new AsyncCommandRequest(this, this.host, 5577);
        // Uses a 3000 ms connect timeout to port 5577.
        this.connection.connect(3000);
    }
}
