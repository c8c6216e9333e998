/*
 * Receives device-discovery events for the start screen. Each progress event writes the percentage
 * text and updates whichever progress views are non-null. The final result replaces the stored
 * device settings for uniId and then opens the device list. The activity's scanner field is
 * cleared only when it still points at the search that just finished.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;
import com.Welrerio.LEDWifiMagicHome.device.DeviceDiscover;

import java.util.Collection;
import java.util.HashMap;

class DownloadCallback implements DeviceDiscover.DiscoverListener {
    final StartActivity activity;
    final String uniId;

    DownloadCallback(StartActivity activity, String uniId) {
        this.activity = activity;
        this.uniId = uniId;
    }

    @Override
    public void onProgress(DeviceDiscover search, int percent) {
        activity.progressText.setText(String.valueOf(percent) + "%");
        if (null != activity.scanProgressView) {
            // The circular view takes a fraction, so 45 percent becomes 0.45; the bar below takes
            // the raw 45.
            activity.scanProgressView.setProgress((float) percent / 100);
        }
        if (null != activity.progressView) {
            activity.progressView.setVisibility(View.VISIBLE);
            activity.progressView.setProgress(percent);
        }
    }

    @Override
    public void onDiscovered(DeviceDiscover search, HashMap<String, DeviceEntry> devices) {
        search.abort2();
        if (activity.scanner == search) {
            activity.scanner = null;
        }
        Collection<DeviceEntry> entries = devices.values();

        // Deleting before saving means the stored list holds only the devices from this scan for
        // uniId.
        ModeDataUtil.deleteDeviceSettings(activity.getActivity(), uniId);
        ModeDataUtil.saveDeviceSettings(activity.getActivity(), entries, uniId);

        // The settings are saved even when the screen is already finishing; only opening the list
        // is skipped.
        if (!activity.self.isFinishing())
            activity.openDeviceList(entries, uniId);
    }
}
