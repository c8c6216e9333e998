/*
 * Advances the activity's shared scanTick on each timer run and posts the progress to the
 * activity's handler as message 0 with the percentage in arg1. Once scanTick passes scanDuration,
 * it posts 100 and cancels itself.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Message;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.TimerTask;

class ApModeProgressTask extends TimerTask {
    final StartActivity activity;
    final int increment;

    ApModeProgressTask(StartActivity activity, int increment) {
        this.activity = activity;
        this.increment = increment;
    }

    public void run() {
        this.activity.scanTick += increment;
        if (this.activity.scanTick > this.activity.scanDuration) {
            Message done = this.activity.handler.obtainMessage(0);
            done.arg1 = 100;
            this.activity.handler.sendMessage(done);
            cancel();
            return;
        }

        Message msg = this.activity.handler.obtainMessage(0);
        Logger.logDebug("_timerForAPMode cur:" + this.activity.scanTick);
        // Elapsed share of the duration as a truncated percent; with scanTick 30 and scanDuration
        // 60 this gives 50.
        msg.arg1 = (int) (this.activity.scanTick / (this.activity.scanDuration * 1.0F) * 100.0F);
        this.activity.handler.sendMessage(msg);
    }
}
