/*
 * Progress timer task run by DiscoverTask every 100 ms: it reports elapsed time as a percentage of
 * the discoverer's timeout and, once the timeout passes, stops the timer and wakes the thread
 * waiting on the discoverer's lock.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import java.util.TimerTask;

/**
 * Timer task that updates progress percentage and completes the discovery
 * when the configured timeout is reached.
 */
class DiscoverProgressTask extends TimerTask {

    final DiscoverTask task;
    final long startTime;
    long elapsed;

    DiscoverProgressTask(DiscoverTask task, long startTime) {
        this.task = task;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        this.elapsed = System.currentTimeMillis() - this.startTime;

        DeviceDiscover discover = this.task.discover;
        int timeout = discover.timeoutMs;

        if (this.elapsed <= timeout) {
            // Elapsed 1500 ms of a 3000 ms timeout reports 50.
            int percent = (int) ((100.0f * this.elapsed) / (float) timeout);
            this.task.reportProgress(percent);
        } else {
            try {
                discover.timer.cancel();
                discover.timer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (discover.lock) {
                discover.lock.notify();
            }
        }
    }
}
