/*
 * Runs one Timer tick: it computes the time since start and posts a percent of durationMillis, or,
 * once past that duration, cancels the timer and posts completion.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    long elapsed;
    final ProgressTracker tracker;
    final long startTime;

    ProgressTimerTask(ProgressTracker progressTracker, long l) {
        tracker = progressTracker;
        startTime = l;
    }

    @Override
    public void run() {
        long j = System.currentTimeMillis() - startTime;
        elapsed = j;
        if (j <= tracker.durationMillis) {
            // The percent truncates toward zero; for example, 9100 ms of 18000 gives 50.
            tracker.notifyProgress(Integer.valueOf((int) ((elapsed * 100.0f) / tracker.durationMillis)));
            return;
        }
        try {
            tracker.timer.cancel();
        } catch (Exception e) {
        }
        tracker.notifyComplete();
    }
}
