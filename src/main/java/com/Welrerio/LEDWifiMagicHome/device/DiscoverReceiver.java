package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.DeviceTypeHelper;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;

/**
 * Receives UDP responses from LED controllers and parses
 * them into device entries for the discover results.
 */
class DiscoverReceiver implements UdpClient.ReceiveListener {

    /**
     * Discovery state that collects the parsed entries.
     */
    final DeviceDiscover discover;

    DiscoverReceiver(DeviceDiscover outer) {
        this.discover = outer;
    }

    @Override
    public void onData(byte[] data) {
        // Uses the platform default charset for the reply bytes.
        String content = new String(data, 0, data.length);
        Logger.logDebug("discover ReceiveData :" + content);

        // Ignore the discovery request string itself
        if (content.equals("HF-A11ASSISTHREAD")) return;

        DeviceEntry entry = DeviceEntry.parse(content);
        if (entry == null) return;

        // Only accept device types that DeviceTypeHelper says are valid
        if (!DeviceTypeHelper.isSupportedModel(entry.getModel())) return;

        String mac = entry.getMac();
        // Keyed by the entry password; the first reply wins and later duplicates are ignored.
        if (!discover.foundDevices.containsKey(mac)) {
            discover.foundDevices.put(mac, entry);
        }
    }
}
