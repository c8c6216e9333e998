/*
 * Dialog callback for LoadApModuleTask that finishes the task's activity whatever the answer,
 * since isOK is never read.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class FragmentDialogCallback implements SMBActivityBase.BooleanResultCallback {
    final LoadApModuleTask fragment;

    FragmentDialogCallback(LoadApModuleTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isOK) {
        this.fragment.activity.finish();
    }
}
