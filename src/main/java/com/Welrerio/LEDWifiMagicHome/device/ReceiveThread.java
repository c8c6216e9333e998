/*
 * Runs a UdpClient's receive loop: each pass blocks on the shared socket, copies the datagram into
 * an array of its exact length and passes it to the listener. IOExceptions, including the one
 * raised when stop closes the socket, are swallowed so the loop can recheck the stopped flag.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.io.IOException;
import java.net.DatagramPacket;

class ReceiveThread extends Thread {
    final UdpClient owner;
    ReceiveThread(UdpClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The owner's stopped flag is set true by stop, so this loop runs until stop is called.
        while (!owner.stopped) {
            try
            {
                // This reuses the owner's 2048-byte buffer, so a longer datagram is cut to 2048
                // bytes.
                DatagramPacket packet = new DatagramPacket(this.owner.buffer, 2048);

                Logger.logDebug("receive UDP Start");
                this.owner.socket.receive(packet);

                // The copy is needed because the next receive overwrites the shared buffer.
                byte[] data=new byte[packet.getLength()];
                byte[] receiveData = packet.getData();
                for(int i=0;i<packet.getLength();i++)
                {
                    data[i]=receiveData[i];
                }

                // Empty datagrams are discarded.
                if (data.length > 0&&owner.listener != null){
                    owner.listener.onData(data);
                }
            }
            catch (IOException localIOException)
            {
            }

        }
    }
}
