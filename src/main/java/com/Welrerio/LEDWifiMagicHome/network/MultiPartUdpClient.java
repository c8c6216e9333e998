/*
 * Sends a text request to the host given at construction, on port 48899, and gathers the reply,
 * which may span several datagrams appended by MultiPartReplyListener. openSocket or openDefault
 * must run first. sendAndCollect waits up to the timeout for the first part. With all set, it
 * keeps waiting in 2000 ms windows and stops at the first window with no new part.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.UdpClient;

import java.io.IOException;
import java.net.SocketException;

public class MultiPartUdpClient {
    static Object sharedLock = new Object();
    String host;
    UdpClient socket;
    String reply;
    Object replyLock = new Object();
    /**
     * The listener sets this on each part and sendAndCollect clears it before each wait, so after
     * a wait it shows whether a part came in that window.
     */
    Boolean complete = false;
    UdpClient.ReceiveListener listener = new MultiPartReplyListener(this);

    public MultiPartUdpClient(String str) {
        host = str;
    }

    public String sendAndCollect(String str, boolean all) throws Exception {
        return sendAndCollect(str, all, 6000);
    }

    public String sendAndCollect(String str, boolean all, int timeout) throws Exception {
        String reply1;
        synchronized (sharedLock) {
            socket.setListener(this.listener);
            reply = null;
            socket.send(str.getBytes(), host, 48899);
            synchronized (replyLock) {
                Logger.logDebug("---------wait lock:" + str);
                complete = false;
                // A first part that beat the wait is taken at once.
                if (reply == null) {
                    replyLock.wait(timeout);
                }
            }
            if (reply == null) {
                throw new Exception("request time out:" + str + "!");
            } else if (all) {
                // Keep collecting as long as another part arrives within 2 s
                while (true) {
                    // For example, a first part at 0.5 s ends the first wait, a second part at 1.5
                    // s keeps the loop going, and silence until 3.5 s ends it with both parts
                    // joined.
                    synchronized (replyLock) {
                        complete = false;
                        Logger.logDebug("---------wait lock:" + str);
                        replyLock.wait(2000);
                        if (!complete) {
                            break;
                        }
                    }
                }
            }
            reply1 = reply;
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
