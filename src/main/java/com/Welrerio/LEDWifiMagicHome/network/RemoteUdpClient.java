/*
 * Sends a text request to the host given at construction, on port 48899, and blocks for one reply
 * stored by RemoteReplyListener, throwing if none arrives within the timeout. openSocket or
 * openDefault must run first, because socket is created there. The static sharedLock keeps one
 * request in flight across all instances and is held through the wait.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.UdpClient;

import java.io.IOException;
import java.net.SocketException;

public class RemoteUdpClient {
    static Object sharedLock = new Object();
    String host;
    UdpClient socket;
    String reply;
    Object replyLock = new Object();
    UdpClient.ReceiveListener listener = new RemoteReplyListener(this);

    public RemoteUdpClient(String str) {
        host = str;
    }

    public String sendAndWait(String str, int timeout) throws Exception {
        String reply1;
        synchronized (sharedLock) {
            socket.setListener(this.listener);
            // Cleared before the send, so a reply left over from an earlier request cannot satisfy
            // this one.
            reply = null;

            socket.send(str.getBytes(), host, 48899);
            synchronized (replyLock) {
                Logger.logDebug("---------wait lock:"+str);
                // Waits only while no reply is in (one may beat the wait); returns on notify or after
                // timeout ms; a null reply afterwards means timeout and raises.
                if (reply == null) {
                    replyLock.wait(timeout);
                }
            }
            reply1 = reply;
            if (reply1 == null) {
                throw new Exception("request time out:" + str + "!");
            }
            reply = null;
        }
        return reply1;
    }

    public void close() throws InterruptedException {
        socket.stop();
    }

    public void send(String str) throws IOException {
        socket.send(str.getBytes(), host, 48899);
    }

    /**
     * On SocketException this returns false, with socket holding the unopened UdpClient.
     */
    public boolean openSocket(int port) {
        socket = new UdpClient();
        try {
            socket.open(port);
            return true;
        } catch (SocketException ex) {
            return false;
        }
    }

    public String sendAndWaitDefault(String str) throws Exception {
        return sendAndWait(str, 6000);
    }

    public boolean openDefault() {
        return openSocket(48899);
    }
}
