/*
 * Sends each packet handed to this packet queue sender to every device listed in the record
 * service's deviceNames, through the DeviceManager singleton.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.PacketQueueSender;

class RecordDataReceiver extends PacketQueueSender {
    final RecordService recordService;

    RecordDataReceiver(RecordService recordService) {
        super();
        this.recordService = recordService;
    }

    @Override
    public void sendPacket(byte[] packet) {
        DeviceManager dm = DeviceManager.getInstance();
        // When getInstance returns null, the packet is dropped.
        if (dm != null) {
            dm.sendCommandToAll(recordService.deviceNames, packet);
        }
    }
}
