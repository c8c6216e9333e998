package com.Welrerio.LEDWifiMagicHome.device;

import android.os.Handler;
import android.os.Message;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;
import app.wifi.socket.SocketClient;

import java.util.Timer;

/**
 * Represents a connection with a remote device.
 */
public abstract class DeviceConnection {
    /**
     * Timer for the heartbeat.
     */
    Timer heartbeatTimer;

    /**
     * If the connection to the device has been established.
     */
    boolean connected;

    /**
     * Delivers state information and connection events to the listener.
     */
    Handler handler;

    /**
     * Lock object.
     */
    Object lock;

    boolean closing;
    int retryCount;

    public boolean enabled;

    /**
     * Remote host.
     */
    String host;

    /**
     * Command channel.
     */
    SocketClient sender;

    /**
     * Connection listener.
     */
    ConnectionListener listener;

    /**
     * Timer for timeout while connecting.
     */
    Timer connectTimer;

    protected abstract int getCommandId();

    /**
     * Builds a heartbeat packet.
     */
    protected abstract byte[] buildHeartbeat();

    /**
     * Connection listener.
     */
    public interface ConnectionListener {
        void onConnectionLost(DeviceConnection deviceConnection);
        void onDisconnected(DeviceConnection deviceConnection);
        void onStateReceived(DeviceConnection deviceConnection, DeviceStateInfoBase stateInfoBase);
    }

    /**
     * Sets up fields and properties.
     */
    public DeviceConnection(String ip)
    {
        // Initialize fields.
        this.connected = false;
        // Objects here are created on the calling thread, so the handler binds to that thread's
        // looper.
        this.lock = new Object();
        this.closing = false;
        this.retryCount = 0;
        this.enabled = false;

        this.host = "";
        this.host = ip;
        this.handler = new CallbackHandler(this);
    }

    /**
     * Starts connecting to the device on a new thread, with a 3 second timeout.
     */
    public void connect()
    {
        // Daemon timer, so a pending timeout does not keep the process alive.
        connectTimer = new Timer(true);
        connectTimer.schedule(new ConnectTimeoutTask(this), 3000L);

        // The command channel is created before the worker thread starts, so the worker and the
        // timeout task both find it set.
        this.sender = new ControllerRequest(this, this.host, 5577);

        new Thread(new ControllerStarter(this)).start();
    }

    public void setListener(ConnectionListener connectionListener) {
        this.listener = connectionListener;
    }

    /**
     * Cancels the connect timeout, closes the connection and fires the disconnected event.
     */
    final synchronized void disconnect() {
        // Cancelling the connect timeout first keeps it from firing again after an explicit
        // disconnect.
        if (connectTimer != null)
        {
            connectTimer.cancel();
            connectTimer = null;
        }

        close();

        // Code 1 is handled by CallbackHandler as the disconnected event, delivered on the
        // handler's thread.
        Message disconnectedMessage = handler.obtainMessage(1);
        handler.sendMessage(disconnectedMessage);
    }

    /**
     * Parses a packet into device state information.
     */
    protected abstract DeviceStateInfoBase parseResponse(byte[] response);

    /**
     * Called by the heartbeat timer every minute.
     * Does nothing in the base class.
     */
    public void onHeartbeat() { }

    /**
     * Passes the data to the command channel if connected.
     *
     * @param buffer Data buffer holding the packet.
     */
    public void onReceive(byte[] buffer) {
        // Data arriving before the connection is established is dropped.
        if (connected) {
            sender.send(buffer);
        }
    }

    /**
     * Builds a heartbeat packet and sends it.
     */
    public void sendHeartbeat()
    {
        byte[] buffer = buildHeartbeat();
        sender.send(buffer);
    }

    final void startHeartbeat()
    {
        // Every parsed state restarts the heartbeat, so the previous timer is cancelled first.
        stopHeartbeat();
        heartbeatTimer = new Timer();
        // First heartbeat after one minute, then every 60000 ms.
        heartbeatTimer.schedule(new HeartbeatTask(this), 60 * 1000, 60 * 1000);
    }

    private void stopHeartbeat()
    {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Halts the heartbeat timer and closes the command channel.
     */
    public void close()
    {
        stopHeartbeat();

        // Throws if connect was never called, since sender is only assigned there.
        sender.close();
    }
}
