/*
 * Shows a remote operation's progress in a dialog. When the operation completes, it closes the
 * dialog and saves the authorization as false.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

class RemoteUpgradeListener implements ProgressTracker.ProgressListener {
    final ProgressDialog dialog;
    final SettingDeviceRemoteActivity activity;

    RemoteUpgradeListener(SettingDeviceRemoteActivity settingDeviceRemoteActivity, ProgressDialog progressDialog) {
        this.activity = settingDeviceRemoteActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void onComplete(ProgressTracker progressTracker) {
        // Skipped while the activity is finishing, so the dialog and saved state are not touched
        // once teardown has begun.
        if (this.activity.self.isFinishing()) {
            return;
        }
        this.dialog.dismiss();
        this.activity.saveAuthorization(false);
    }

    @Override
    public void onProgress(ProgressTracker progressTracker, double d) {
        // Progress arrives as a fraction: 0.456 becomes 45.6, which rounds to 46 on the dialog.
        this.dialog.setProgress((int) Math.round(d * 100.0d));
    }
}
