/*
 * Deletes a timer once its confirmation dialog answers yes; a no answer leaves everything as it
 * is.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;

import smb.android.controls.SMBActivityBase;

class TimerDeleteConfirmListener implements SMBActivityBase.BooleanResultCallback {
    final TimerListActivity activity;
    final TimerDetailItem item;

    TimerDeleteConfirmListener(TimerListActivity ctx, TimerDetailItem item) {
        this.activity = ctx;
        this.item = item;
    }

    @Override
    public void onResult(boolean isOK) {
        if (isOK) {
            // Remote control deletes through the first address only, while local control passes
            // the whole address array.
            if (this.activity.isRemoteControl) {
                this.activity.deleteTimerRemote(this.activity.addresses[0], this.item);
            } else {
                this.activity.deleteTimerLocal(this.activity.addresses, this.item);
            }
        }
    }
}
