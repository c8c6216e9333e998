/*
 * Ends the whole process with System.exit(0) once the start screen's yes/no dialog is answered,
 * whatever the answer.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class StartExitCallback implements SMBActivityBase.BooleanResultCallback {
    final StartActivity activity;

    StartExitCallback(StartActivity context) {
        this.activity = context;
    }

    @Override
    public void onResult(boolean isOK) {
        System.exit(0);
    }
}
