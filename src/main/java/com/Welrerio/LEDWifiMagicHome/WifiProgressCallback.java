/*
 * Drives a progress dialog from a ProgressTracker. When tracking completes, it closes the dialog
 * and calls checkSsidAndProceed with the stored SSID.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

class WifiProgressCallback implements ProgressTracker.ProgressListener {
    SettingWifiActivity activity;
    ProgressDialog dialog;
    String ssid;

    WifiProgressCallback(SettingWifiActivity settingWifiActivity, ProgressDialog progressDialog, String str) {
        this.activity = settingWifiActivity;
        this.dialog = progressDialog;
        this.ssid = str;
    }

    @Override // com.Welrerio.LEDWifiMagicHome.network.ProgressTracker.ProgressListener
    public void onComplete(ProgressTracker progressTracker) {
        this.dialog.dismiss();
        this.activity.checkSsidAndProceed(this.ssid);
    }

    @Override // com.Welrerio.LEDWifiMagicHome.network.ProgressTracker.ProgressListener
    public void onProgress(ProgressTracker progressTracker, double d) {
        // The reported value is multiplied by 18 and truncated, so 0.5 sets progress 9 and 0.99
        // sets 17.
        this.dialog.setProgress((int) (d * 18.0d));
    }
}
