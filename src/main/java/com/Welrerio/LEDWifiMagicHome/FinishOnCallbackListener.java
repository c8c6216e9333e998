/*
 * Result callback for LoadApModuleTask2 that finishes the start activity. It ignores the boolean
 * it receives, so every answer closes that screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class FinishOnCallbackListener implements SMBActivityBase.BooleanResultCallback {
    FinishOnCallbackListener(LoadApModuleTask2 owner) {
        this.owner = owner;
    }

    final LoadApModuleTask2 owner;

    @Override
    public void onResult(boolean value) {
        owner.startActivity.self.finish();
    }
}
