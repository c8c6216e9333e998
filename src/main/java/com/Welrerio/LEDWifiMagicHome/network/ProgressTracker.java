/*
 * Reports elapsed time as progress over a fixed duration, which is 18000 ms unless start is given
 * another value. A java.util.Timer runs ProgressTimerTask every 200 ms, and the task calls
 * notifyProgress and finally notifyComplete. Both post to ProgressHandler, so the listener runs on
 * the handler's thread rather than the timer thread.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.Timer;

public class ProgressTracker {
    int durationMillis = 18000;
    private Handler handler = new ProgressHandler(this);
    ProgressListener listener;
    Timer timer;

    public interface ProgressListener {
        void onComplete(ProgressTracker progressTracker);

        void onProgress(ProgressTracker progressTracker, double d);
    }

    public void notifyComplete() {
        handler.sendMessage(handler.obtainMessage(2));
    }

    public void notifyProgress(int progress) {
        Message message = handler.obtainMessage(0);
        message.arg1 = progress;
        handler.sendMessage(message);
    }

    public void setListener(ProgressListener progressListener) {
        listener = progressListener;
    }

    public void start() {
        start(18000);
    }

    /**
     * Ticks every 200 ms from now; calling start again cancels the previous timer before
     * replacing it.
     */
    public void start(int millis) {
        stop();
        durationMillis = millis;
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this, System.currentTimeMillis()), new Date(), 200);
    }

    /**
     * Cancels without posting completion and keeps the reference; a second cancel on the same
     * Timer has no further effect.
     */
    public void stop() {
        Timer timer1 = timer;
        if (timer1 != null) {
            timer1.cancel();
        }
    }
}
