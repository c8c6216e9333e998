/*
 * Follows a progress operation for the remote account screen. Each progress report updates the
 * dialog, and completion closes it, starts DeviceListActivity and finishes the current activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;

import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;

class RemoteAccountProgressCallback implements ProgressTracker.ProgressListener {
    final ProgressDialog dialog;
    final SettingDeviceRemoteActivityForAccount account;

    RemoteAccountProgressCallback(SettingDeviceRemoteActivityForAccount account, ProgressDialog dialog) {
        this.account = account;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(ProgressTracker sender, double progress) {
        // Progress arrives as a fraction and is scaled to percent, e.g. 0.456 becomes round(45.6)
        // = 46.
        this.dialog.setProgress((int) Math.round(100.0d * progress));
    }

    @Override
    public void onComplete(ProgressTracker sender) {
        this.dialog.dismiss();
        Intent i = new Intent(this.account.getActivity(), DeviceListActivity.class);
        i.setFlags(67108864);
        i.setAction("BackClearTopAndScan");
        this.account.startActivity(i);
        // Finishing right after starting the list keeps this screen off the back stack.
        this.account.getActivity().finish();
    }
}
