/*
 * Forwards any dialog answer to an optional DismissCallback. onResult ignores isOK and calls
 * onDismiss when a callback was supplied; with a null callback nothing happens, and the stored
 * activity is not read here.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class LEDActivityDialogCallback implements SMBActivityBase.BooleanResultCallback {
    final LEDActivityBase.DismissCallback callback;
    final LEDActivityBase activity;

    LEDActivityDialogCallback(LEDActivityBase activity, LEDActivityBase.DismissCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isOK) {
        if (this.callback != null) {
            this.callback.onDismiss();
        }
    }
}
