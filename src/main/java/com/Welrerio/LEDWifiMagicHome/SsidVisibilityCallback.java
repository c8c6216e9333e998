package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

class SsidVisibilityCallback implements SMBActivityBase.BooleanResultCallback {
    SsidToggleClickListener parent;

    SsidVisibilityCallback(SsidToggleClickListener ssidToggleClickListener) {
        this.parent = ssidToggleClickListener;
    }

    @Override // smb.android.controls.SMBActivityBase.BooleanResultCallback
    public void onResult(boolean z) {
        // On confirmation, ssidHidden is flipped through fetchDeviceState. On refusal, the checkbox is
        // reset to its state from before the click.
        if (z) {
            if (this.parent.activity.ssidHidden) {
                this.parent.activity.fetchDeviceState(false);
            }
            else {
                this.parent.activity.fetchDeviceState(true);
            }
        }
        else if (this.parent.activity.ssidHidden) {
            this.parent.activity.hideSsidCheck.setChecked(false);
        }
        else {
            this.parent.activity.hideSsidCheck.setChecked(true);
        }
    }
}
