/*
 * Collects a reply that may span several datagrams for MultiPartUdpClient and flags each arrival.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import com.Welrerio.LEDWifiMagicHome.device.UdpClient;

class MultiPartReplyListener implements UdpClient.ReceiveListener {
    final MultiPartUdpClient client;

    MultiPartReplyListener(MultiPartUdpClient multiPartUdpClient) {
        client = multiPartUdpClient;
    }

    @Override
    public void onData(byte[] data) {
        String string = new String(data).trim();
        if (string.equalsIgnoreCase("HF-A11ASSISTHREAD")) {
            return;
        }
        // Unlike the single-reply listeners, this appends parts untrimmed; for example, "a\r\n"
        // then "b\r\n" give "a\r\nb\r\n". Setting complete tells the collecting loop that this
        // window saw a part.
        synchronized (client.replyLock) {
            if (client.reply == null) {
                client.reply = new String(data);
            } else {
                MultiPartUdpClient multiPartUdpClient = client;
                StringBuilder sb = new StringBuilder();
                sb.append(client.reply);
                sb.append(new String(data));
                multiPartUdpClient.reply = sb.toString();
            }
            if (client.reply != null) {
                client.complete = true;
                client.replyLock.notify();
            }
        }
    }
}
