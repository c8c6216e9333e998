package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.device.PacketQueueSender;

/**
 *  Forwards the sender's packet callback to the owning fragment.
 */
class DataCallbackAdapter extends PacketQueueSender {
    DataCallbackAdapter(ControlFragment controlfragment) {
        super();
        owner = controlfragment;
    }

    final ControlFragment owner;

    /**
     * Every packet the sender produces is handed straight to the fragment's onDataReceived.
     */
    @Override
    public void sendPacket(byte[] data) {
        owner.onDataReceived(data);
    }
}
