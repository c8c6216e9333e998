/*
 * Runs one UDP discovery pass for a DeviceDiscover. onPreExecute clears the results and builds the
 * timer and progress task; doInBackground schedules that task, sends the probe string to port
 * 48899 by broadcast and then to either every subnet address or the known hosts, and waits on the
 * shared lock until the progress task wakes it or timeoutMs runs out. Replies are collected
 * separately by DiscoverReceiver into foundDevices, which onPostExecute hands to the listener.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;

import app.wifi.camera.WifiUtils;

/**
 * Async task that sends UDP discovery packets and waits for responses.
 */
class DiscoverTask extends AsyncTask<Void, Integer, Boolean> {

    final DeviceDiscover discover;
    final boolean deep;
    final ArrayList knownHosts;

    DiscoverTask(DeviceDiscover discover, boolean deep, ArrayList knownHosts) {
        this.discover = discover;
        this.deep = deep;
        this.knownHosts = knownHosts;
    }

    // Lets the progress timer publish progress from outside this task
    void reportProgress(int percent) {
        publishProgress(percent);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The progress task measures from the start time taken in onPreExecute, so sending time
        // counts toward the timeout.
        this.discover.timer.schedule(this.discover.timeoutTask, new Date(), 100L);

        String localIpReversed = WifiUtils.formatIpReversed(this.discover.hostId);
        String subnetBase = WifiUtils.ipToSubnetPrefix(this.discover.hostId);
        String broadcastAddr = subnetBase + "255";

        try {
            this.discover.socket.send("HF-A11ASSISTHREAD", broadcastAddr, 48899);
            Thread.sleep(20L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.deep) {
            // Deep scan: probe every IP on the /24 subnet individually
            Logger.logDebug("DeviceDiscover InDepth:" + this.discover.timeoutMs);
            for (int i = 1; i <= 254; i++) {
                Logger.logDebug("深度扫描进度" + i);
                String ip = subnetBase + String.valueOf(i);
                // The device's own address is skipped; a full sweep sleeps 10 ms per address,
                // about 2.5 s over the 254 addresses.
                if (!ip.equalsIgnoreCase(localIpReversed)) {
                    try {
                        Thread.sleep(10L);
                        this.discover.socket.send("HF-A11ASSISTHREAD", ip, 48899);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Fast discovery: broadcast + known hosts
            Logger.logDebug("DeviceDiscover Fast:" + this.discover.timeoutMs);
            // The fast path sends the broadcast a second time and waits 500 ms before probing each
            // known host; any exception ends this loop with no log.
            try {
                this.discover.socket.send("HF-A11ASSISTHREAD", broadcastAddr, 48899);
                Thread.sleep(500L);
                Iterator it = this.knownHosts.iterator();
                while (it.hasNext()) {
                    String host = (String) it.next();
                    if (!host.equalsIgnoreCase(localIpReversed)) {
                        this.discover.socket.send("HF-A11ASSISTHREAD", host, 48899);
                        Thread.sleep(10L);
                    }
                }
            } catch (Exception e) {
            }
        }

        synchronized (this.discover.lock) {
            try {
                // The progress task sets timer to null once the timeout passes, so no wait is
                // started then; otherwise the wait lasts at most timeoutMs.
                if (!(this.discover.timer == null)) {
                    this.discover.lock.wait((long) this.discover.timeoutMs);
                }
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }

        if (isCancelled()) {
            return null;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // An empty result counts toward the recent not-found statistics.
        if (this.discover.foundDevices.size() == 0) {
            this.discover.updateDiscoverStats();
        }
        Logger.logDebug("Discover task is completed!:" + String.valueOf(this.discover.foundDevices.size()));
        if (this.discover.listener != null) {
            DeviceDiscover.DiscoverListener listener = this.discover.listener;
            DeviceDiscover discover = this.discover;
            // The listener receives the live foundDevices map, which the next run's onPreExecute
            // clears.
            listener.onDiscovered(discover, discover.foundDevices);
        }
        // Clearing task means a later abort2 finds no task to cancel.
        this.discover.task = null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Percent values come from DiscoverProgressTask through reportProgress and are forwarded
        // on the thread AsyncTask uses for progress updates.
        int percent = values[0];
        if (this.discover.listener != null) {
            this.discover.listener.onProgress(this.discover, percent);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        synchronized (this.discover.lock) {
            // Notifies the same lock doInBackground waits on.
            this.discover.lock.notify();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.discover.foundDevices.clear();
        long startTime = System.currentTimeMillis();
        this.discover.timer = new Timer();
        this.discover.timeoutTask = new DiscoverProgressTask(this, startTime);
    }
}
