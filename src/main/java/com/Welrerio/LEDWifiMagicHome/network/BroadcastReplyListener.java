/*
 * Receives datagrams for BroadcastClient. Text equal to "HF-A11ASSISTHREAD" after trimming,
 * ignoring case, is dropped; anything else becomes the trimmed reply, replacing any unread one,
 * and wakes the waiting request.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.device.UdpClient;

class BroadcastReplyListener implements UdpClient.ReceiveListener {
    final BroadcastClient client;

    BroadcastReplyListener(BroadcastClient broadcastClient) {
        client = broadcastClient;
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
