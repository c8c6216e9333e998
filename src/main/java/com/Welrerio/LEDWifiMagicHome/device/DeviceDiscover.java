package com.Welrerio.LEDWifiMagicHome.device;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceEntry;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Discovers LED controller devices on the local network via UDP.
 */
public class DeviceDiscover {

    AsyncTask<Void, Integer, Boolean> task;
    /**
     * Replaced by each start call: 3000 ms for fast and 7500 ms for deep discovery.
     */
    int timeoutMs = 3000;
    int hostId;
    UdpClient socket;
    Timer timer;
    TimerTask timeoutTask;
    Object lock = new Object();
    /**
     * Replies keyed by the entry password, filled by DiscoverReceiver.
     */
    HashMap<String, DeviceEntry> foundDevices = new HashMap<>();
    DiscoverListener listener;

    public DeviceDiscover(int i) {
        this.hostId = i;
    }

    /**
     * Starts the discovery process with the given timeout and known hosts.
     *
     * @param timeout    Discovery timeout in milliseconds.
     * @param knownHosts List of known host IP addresses for fast discovery.
     * @param deep       Whether to use deep (subnet sweep) or fast (broadcast) discovery.
     * @throws SocketException If the UDP socket cannot be opened.
     */
    private void startDiscover(int timeout, ArrayList<String> knownHosts, boolean deep) throws SocketException {
        this.timeoutMs = timeout;
        // Stops any earlier run first so its socket and timer are not left running.
        abort2();
        this.socket = new UdpClient();
        // Listens on the same port the requests are sent to.
        this.socket.open(48899);
        this.socket.setListener(new DiscoverReceiver(this));
        this.task = new DiscoverTask(this, deep, knownHosts);
        this.task.execute(new Void[]{null, null, null});
    }

    /**
     * Counts empty discoveries that happen within 50 seconds of each other.
     */
    final void updateDiscoverStats() {
        AppSettings appSettings = AppSettings.getInstance();
        long lastTime = appSettings.getLastNotFoundTime();
        int count = appSettings.getRecentlyNotFound();
        // An empty run within 50 s of the last one adds to the count; otherwise the count restarts
        // at 1.
        if (System.currentTimeMillis() - lastTime < 50000) {
            appSettings.saveRecentlyNotFound(count + 1);
        } else {
            appSettings.saveRecentlyNotFound(1);
        }
        // Updated after every empty run, so the 50 s window is measured from the last one.
        appSettings.saveLastNotFoundTime(System.currentTimeMillis());
    }

    /**
     * Cancels all ongoing discovery operations and releases resources.
     */
    public void abort2() {
        Logger.logDebug("DeviceDiscover abort() ");
        try {
            // Errors while stopping the socket are ignored so the task and timer still get
            // cancelled.
            if (!(this.socket == null)) {
                this.socket.stop();
            }
        } catch (Exception e) {
        }
        if (!(this.task == null || this.task.isCancelled())) {
            // Interrupts the background thread, ending its wait early.
            this.task.cancel(true);
        }
        if (this.timer != null) {
            try {
                this.timer.cancel();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void setListener(DiscoverListener discoverListener) {
        this.listener = discoverListener;
    }

    /**
     * Starts a fast UDP discovery with given known hosts.
     */
    public void discover(ArrayList<String> arrayList) throws SocketException {
        startDiscover(3000, arrayList, false);
    }

    /**
     * Starts a deep subnet sweep discovery (probes every IP on the subnet).
     */
    public void discoverDeep() throws SocketException {
        // Deep scan needs no known hosts; the longer timeout covers the sweep.
        startDiscover(7500, new ArrayList(), true);
    }

    /**
     * Callback interface for discovery events.
     */
    public interface DiscoverListener {
        /**
         * Called when discovery progress updates.
         *
         * @param discoverer The discoverer instance.
         * @param percent    Progress percentage (0-100).
         */
        void onProgress(DeviceDiscover discoverer, int percent);

        /**
         * Called when discovery completes.
         *
         * @param discoverer The discoverer instance.
         * @param devices    Map of discovered device entries.
         */
        void onDiscovered(DeviceDiscover discoverer, HashMap<String, DeviceEntry> devices);
    }
}
