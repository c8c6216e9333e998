/*
 * Drives the progress dialog while a module setup runs, then dismisses it and passes address to
 * the activity's verifyConnectedSsid.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

class SetupAPToRouterCallback2 implements ProgressTracker.ProgressListener {
    final SetupAPToRouterActivity activity;
    final ProgressDialog dialog;
    final String address;

    SetupAPToRouterCallback2(SetupAPToRouterActivity activity, ProgressDialog progressDialog, String address) {
        this.activity = activity;
        this.dialog = progressDialog;
        this.address = address;
    }

    @Override
    public void onComplete(ProgressTracker tracker) {
        this.dialog.dismiss();
        this.activity.verifyConnectedSsid(this.address);
    }

    @Override
    public void onProgress(ProgressTracker tracker, double progress) {
        // Converts the 0-to-1 fraction to a whole percent; for example, 0.994 rounds to 99.
        int resId = (int) Math.round(100.0D * progress);
        this.dialog.setProgress(resId);
    }
}
