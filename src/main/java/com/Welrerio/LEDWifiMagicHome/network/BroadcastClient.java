/*
 * Does the same blocking UDP request and reply as ApClient, but every request goes out twice, to
 * two addresses from AppSettings on port 48899. openSocket or openDefault must come first.
 * BroadcastReplyListener stores the reply and notifies replyLock, which ends the wait.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.UdpClient;

import java.io.IOException;
import java.net.SocketException;

public class BroadcastClient {
    /**
     * Static, so only one request is in flight across all BroadcastClient instances, and the lock
     * is held for the whole wait.
     */
    static Object sharedLock = new Object();
    UdpClient socket;
    String reply;
    Object replyLock = new Object();
    UdpClient.ReceiveListener listener = new BroadcastReplyListener(this);

    public String sendAndWait(String str, int timeout) throws Exception {
        String reply1;
        synchronized (sharedLock) {
            socket.setListener(this.listener);
            reply = null;
            broadcast(str);
            synchronized (replyLock) {
                Logger.logDebug("---------wait lock:" + str);
                // A reply that beat the wait is taken at once.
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

    /**
     * Both datagrams carry the same bytes; if both targets answer, the listener keeps whichever
     * reply arrived last before sendAndWait reads it.
     */
    public void broadcast(String str) throws IOException {
        socket.send(str.getBytes(), AppSettings.getInstance().getAddress("10.10.123.3"), 48899);
        socket.send(str.getBytes(), AppSettings.getInstance().getAddress("10.10.123.2"), 48899);
    }

    /**
     * Returns false on SocketException, leaving socket set to the unopened UdpClient.
     */
    public boolean openSocket(int port) {
        socket = new UdpClient();
        try {
            socket.open(port);
            return true;
        } catch (SocketException e) {
            return false;
        }
    }

    public boolean openDefault() {
        return openSocket(48899);
    }
}
