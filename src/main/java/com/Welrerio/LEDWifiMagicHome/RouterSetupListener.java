/*
 * Handles discovery callbacks while a device joins a router. Progress drives the screen's progress
 * view. On discovery the scan stops and the found entries are searched for the expected device
 * MAC: if it is there, DeviceManager is initialized with all entries and success is shown;
 * otherwise the not-found state is shown.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.util.Collection;
import java.util.HashMap;

class RouterSetupListener implements DeviceDiscover.DiscoverListener {
    final SetupAPToRouterSTAActivity activity;
    final DeviceDiscover task;
    final String name;

    RouterSetupListener(SetupAPToRouterSTAActivity activity, DeviceDiscover task, String name) {
        this.activity = activity;
        this.task = task;
        this.name = name;
    }

    @Override
    public void onProgress(DeviceDiscover discover, int progress) {
        // Divides by 100 for the view, so a progress of 50 is shown as 0.5.
        this.activity.progressView.setProgress(progress / 100.0F);
    }

    @Override
    public void onDiscovered(DeviceDiscover discover, HashMap<String, DeviceEntry> found) {
        // Stops the scan as soon as a result arrives.
        this.task.abort2();
        Collection<DeviceEntry> entries = found.values();
        DeviceEntry entry = this.activity.findByName(this.activity.deviceMac, entries);
        if (entry != null) {
            DeviceManager.init(entries, this.activity.self, this.name);
            this.activity.showOkState();
        } else {
            this.activity.showNotFoundState();
        }
    }
}
