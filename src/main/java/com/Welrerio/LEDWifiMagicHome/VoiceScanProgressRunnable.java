/*
 * Background loop that posts progress values 1 through 100 to the activity's uiHandler, sleeping
 * 100 ms before each one, so a full run takes about ten seconds; it stops early once the activity
 * is marked destroyed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Message;
import android.os.SystemClock;

class VoiceScanProgressRunnable implements Runnable {
    final VoiceStartClickListener clickListener;

    VoiceScanProgressRunnable(VoiceStartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        for (int i = 1; i < 101; i++) {
            if (!this.clickListener.activity.destroyed) {
                SystemClock.sleep(100);
                Message msg = this.clickListener.activity.uiHandler.obtainMessage();
                msg.what = 2;
                msg.arg1 = i;
                this.clickListener.activity.uiHandler.sendMessage(msg);
            } else {
                return;
            }
        }
    }
}
