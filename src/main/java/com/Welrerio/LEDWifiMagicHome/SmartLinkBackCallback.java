/*
 * Ignores the dialog answer: for yes and no alike it starts the device list with a fixed flag
 * value and the BackClearTopAndScan action, then finishes the SmartLink screen.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.SMBActivityBase;

class SmartLinkBackCallback implements SMBActivityBase.BooleanResultCallback {
    final SmartLinkActivity activity;

    SmartLinkBackCallback(SmartLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean bool) {
        Intent intent = new Intent(this.activity.getActivity(), DeviceListActivity.class);
        intent.setFlags(67108864);
        intent.setAction("BackClearTopAndScan");
        this.activity.startActivity(intent);
        this.activity.getActivity().finish();
    }
}
