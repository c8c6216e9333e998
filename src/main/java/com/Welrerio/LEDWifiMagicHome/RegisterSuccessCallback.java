/*
 * Runs after the registration success dialog, whatever the answer. It returns the registered email
 * under the key "user_id" with result code 201, then finishes the activity.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;

import smb.android.controls.SMBActivityBase;

class RegisterSuccessCallback implements SMBActivityBase.BooleanResultCallback {
    RegisterCallback parent;

    RegisterSuccessCallback(RegisterCallback registerCallback) {
        this.parent = registerCallback;
    }

    @Override // smb.android.controls.SMBActivityBase.BooleanResultCallback
    public void onResult(boolean z) {
        Intent intent = new Intent();
        intent.putExtra("user_id", this.parent.email);
        this.parent.activity.setResult(201, intent);
        this.parent.activity.finish();
    }
}
