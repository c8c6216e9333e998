/*
 * Sends a text request over UDP to port 48899 and blocks until one text reply comes back or the
 * timeout passes. openSocket or openDefault must run first, because socket is assigned only there.
 * sendAndWait installs ApReplyListener, which fills reply and wakes the waiter through replyLock.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.UdpClient;

import java.io.IOException;
import java.net.SocketException;

public class ApClient {
    /**
     * Static, so requests from all ApClient instances run one at a time; the lock stays held
     * during the wait, because wait releases only replyLock.
     */
    static Object sharedLock = new Object();
    UdpClient socket;
    String reply;
    Object replyLock = new Object();
    UdpClient.ReceiveListener listener = new ApReplyListener(this);

    public String sendAndWait(String str, int timeout) throws Exception {
        String reply1;
        synchronized (sharedLock) {
            socket.setListener(this.listener);
            // Cleared before sending, so a reply left over from an earlier request is not returned
            // for this one.
            reply = null;
            send(str);
            synchronized (replyLock) {
                Logger.logDebug("---------wait lock:" + str);
                // A reply that arrives before this wait starts is taken at once; a timeout shows up
                // as null and raises.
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
        socket.send(str.getBytes(), AppSettings.getInstance().getAddress("192.168.43.1"), 48899);
    }

    /**
     * On SocketException this returns false, but socket still holds the unopened UdpClient.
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
