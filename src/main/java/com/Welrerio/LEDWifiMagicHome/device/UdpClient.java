package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * UDP client.
 */
public class UdpClient
{
    /**
     * A buffer containing the incoming data packet.
     */
    byte[] buffer = new byte[2048];

    /**
     * The UDP socket.
     */
    DatagramSocket socket;
    Thread thread;
    ReceiveListener listener;
    /**
     * True means the receive loop should stop.
     */
    boolean stopped;

    private void startReceiving()
    {
        thread = new ReceiveThread(this);
        thread.start();
        // The name is set after start, so the thread begins under its default name.
        thread.setName("UDPServer");
    }

    /**
     * Stops trying to receive new data and tries to close the server socket.
     */
    public void stop() throws InterruptedException {
        // Sets the stop flag before closing the socket, so the receive thread exits its loop once
        // the blocked receive fails.
        this.stopped = true;
        this.socket.close();
        // Waits up to 500 ms for the receive thread to end before interrupting it.
        this.thread.join(500L);
        if (thread.isAlive())
        {
            thread.interrupt();
        }
    }

    /**
     * Starts sending and receiving packets from the specified socket.
     *
     * @param port The port to listen for incoming packets.
     */
    public void open(int port) throws SocketException {
        // An existing socket is reused; a port of 0 or less binds to any free port.
        if (this.socket == null) {
            if (port > 0) {
                this.socket = new DatagramSocket(port);
            } else {
                this.socket = new DatagramSocket();
            }
        }

        startReceiving();
    }

    public void setListener(ReceiveListener receiveListener)
    {
        this.listener = receiveListener;
    }

    public void send(String message, String ip, int port) throws IOException
    {
        // Uses the platform default charset.
        byte[] data = message.getBytes();
        send(data, ip, port);
    }

    /**
     * Sends data to the specified IP and port.
     *
     * @param buffer Data to send.
     * @param ip IP address to send the data to.
     * @param port Destination port.
     */
    public void send(byte[] buffer, String ip, int port) throws IOException {
        // Resolves the host name on each send, which can block on DNS.
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(ip), port );

        this.socket.send(packet);

        Logger.logDebug("SendData:"+new String(buffer));
    }

    public interface ReceiveListener
    {
        public void onData(byte[] data);
    }
}
