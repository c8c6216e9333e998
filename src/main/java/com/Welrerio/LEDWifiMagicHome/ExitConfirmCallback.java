/*
 * Handles a yes/no answer for LoadTimerTask's activity. Yes reloads the timer list for the task's
 * address, and no finishes the activity through its self reference.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class ExitConfirmCallback implements SMBActivityBase.BooleanResultCallback {
    final LoadTimerTask host;

    ExitConfirmCallback(LoadTimerTask host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean isOK) {
        if (isOK) {
            this.host.activity.loadTimerList(this.host.address);
        } else {
            this.host.activity.self.finish();
        }
    }
}
