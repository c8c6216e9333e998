/*
 * Receives each datagram for ApClient and drops one whose trimmed text equals "HF-A11ASSISTHREAD",
 * ignoring case. Any other datagram becomes the reply as trimmed text, replacing an unread earlier
 * one, and wakes the waiting sendAndWait.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.device.UdpClient;

class ApReplyListener implements UdpClient.ReceiveListener {
    final ApClient client;

    ApReplyListener(ApClient apClient) {
        client = apClient;
    }

    @Override
    public void onData(byte[] bytes) {
        String data = new String(bytes).trim();
        if (data.equalsIgnoreCase("HF-A11ASSISTHREAD")) {
            return;
        }
        synchronized (client.replyLock) {
            client.reply = new String(bytes).trim();
            if (client.reply != null) {
                client.replyLock.notify();
            }
        }
    }
}
