/*
 * Drives a progress dialog from a ProgressTracker. When tracking completes it closes the dialog
 * and calls requestAuthorization(false), unless the activity is already finishing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

class SettingUploadCallback implements ProgressTracker.ProgressListener {

    private final SettingDeviceRemoteActivityForAccount activity;
    private final ProgressDialog progressDialog;

    SettingUploadCallback(SettingDeviceRemoteActivityForAccount activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete(ProgressTracker tracker) {
        if (activity.self.isFinishing()) return;

        progressDialog.dismiss();
        activity.requestAuthorization(false);
    }

    @Override
    public void onProgress(ProgressTracker tracker, double progress) {
        // Progress is a fraction scaled to a rounded percent; for example, 0.456 gives 46.
        progressDialog.setProgress((int) Math.round(progress * 100.0));
    }
}
