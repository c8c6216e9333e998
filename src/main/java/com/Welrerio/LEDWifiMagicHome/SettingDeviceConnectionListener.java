/*
 * Drives a progress dialog while device settings are applied. On completion it closes the dialog,
 * reopens DeviceListActivity with clear-top and the BackClearTopAndScan action, and finishes the
 * current activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

class SettingDeviceConnectionListener implements ProgressTracker.ProgressListener {
    final SettingDeviceActivity activity;
    final ProgressDialog dialog;

    SettingDeviceConnectionListener(SettingDeviceActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(ProgressTracker tracker) {
        this.dialog.dismiss();
        Intent intent = new Intent(activity.getActivity(), DeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("BackClearTopAndScan");
        activity.startActivity(intent);
        activity.getActivity().finish();
    }

    @Override
    public void onProgress(ProgressTracker tracker, double progress) {
        // The tracker's fraction is scaled by 18 and truncated, so 0.5 gives 9 and 1.0 gives 18.
        this.dialog.setProgress((int) (progress * 18));
    }
}
