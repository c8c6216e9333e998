/*
 * Tracks a remote-reset progress bar; when the task completes, it returns to the device list with
 * action BackClearTopAndScan and finishes the settings screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

class SettingDeviceRemoteCallback implements ProgressTracker.ProgressListener {
    final SettingDeviceRemoteActivity activity;
    final ProgressDialog dialog;

    SettingDeviceRemoteCallback(SettingDeviceRemoteActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.dialog = progressDialog;
    }

    @Override
    public void onComplete(ProgressTracker tracker) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.activity.getActivity(), DeviceListActivity.class);
        intent.setFlags(67108864);
        intent.setAction("BackClearTopAndScan");
        this.activity.startActivity(intent);
        this.activity.getActivity().finish();
    }

    @Override
    public void onProgress(ProgressTracker tracker, double progress) {
        // progress is a fraction from 0 to 1; for example, 0.456 becomes 45.6 and rounds to 46.
        double percent = 100.0D * progress;
        this.dialog.setProgress((int) Math.round(percent));
    }
}
