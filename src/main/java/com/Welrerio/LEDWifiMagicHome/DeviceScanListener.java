/*
 * Receives device discovery events. Each progress update is written into the scan label as a
 * percentage. When discovery completes, the scanner is stopped and the scan views give way to the
 * list. The found devices then replace the stored settings for the current SSID. DeviceManager is
 * rebuilt from them, reconnected and observed by the activity, which then refreshes its list.
 */
package com.Welrerio.LEDWifiMagicHome;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import java.util.Collection;
import java.util.HashMap;

class DeviceScanListener implements DeviceDiscover.DiscoverListener {
    final DeviceListActivity activity;
    final DeviceDiscover scanner;
    /**
     * Despite its name, this field holds a WifiHelper, and it is used only to read the current
     * SSID.
     */
    final WifiHelper groupName;

    DeviceScanListener(DeviceListActivity activity, DeviceDiscover scanner, WifiHelper wifiHelper) {
        this.activity = activity;
        this.scanner = scanner;
        this.groupName = wifiHelper;
    }

    @Override
    public void onDiscovered(DeviceDiscover scaner, HashMap<String, DeviceEntry> devices) {
        this.scanner.abort2();
        // 4 and 0 are View.INVISIBLE and View.VISIBLE: the scan text and progress are hidden, and
        // the list, empty view and scan button are shown.
        this.activity.scanInfoView.setVisibility(4);
        this.activity.scanProgress.setVisibility(4);
        this.activity.emptyView.setVisibility(0);
        this.activity.deviceListView.setVisibility(0);
        this.activity.scanButton.setVisibility(0);
        Collection<DeviceEntry> devicesList = devices.values();
        String ssid = this.groupName.getSsid();
        // The stored settings for this SSID are deleted before saving, so the new scan replaces
        // the old list rather than adding to it.
        ModeDataUtil.deleteDeviceSettings(this.activity.getActivity(), ssid);
        ModeDataUtil.saveDeviceSettings(this.activity.getActivity(), devicesList, ssid);
        // init must run before the getInstance calls below, which act on the manager built from
        // this scan.
        DeviceManager.init(devicesList, this.activity.activity, ssid);
        DeviceManager.getInstance().reconnectAll();
        DeviceManager.getInstance().addObserver(this.activity);
        this.activity.refreshDevices();
    }

    @Override
    public void onProgress(DeviceDiscover scaner, int progress) {
        this.activity.scanInfoView.setText(this.activity.getString(R.string.txt_Scanning) + " " + String.valueOf(progress) + "%");
    }
}
