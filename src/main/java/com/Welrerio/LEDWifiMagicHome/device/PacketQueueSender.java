package com.Welrerio.LEDWifiMagicHome.device;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Queue-based communication with a remote device.
 */
public abstract class PacketQueueSender {
    /**
     * Packets waiting to be sent; new packets are inserted at the front
     * and sent from the back.
     */
    public ArrayList<byte[]> queue;

    /**
     * Timer which triggers sending the queued packets.
     */
    Timer timer;

    /**
     * Lock object for synchronized block.
     */
    private Object lock;

    /**
     * Max queue size.
     */
    int maxQueueSize;

    /**
     * Sends a packet to the device.
     *
     * @param buffer Data buffer holding the packet.
     */
    public abstract void sendPacket(byte[] buffer);

    /**
     * On each tick, this method sends the oldest packet in the queue and removes it.
     */
    final void sendNext() {
        synchronized (this.lock) {
            if (this.queue == null) {
                return;
            }

            // The last element is the oldest packet, because enqueue inserts at index 0.
            int position = this.queue.size() - 1;
            if (position >= 0) {
                byte[] packet = this.queue.get(position);
                // Send failures are ignored, and the packet is still removed, so a failing packet
                // is not retried.
                try {
                    sendPacket(packet);
                } catch (Exception e) {
                }

                this.queue.remove(position);
            }
        }
    }

    /**
     * Sets up fields and properties.
     */
    public PacketQueueSender() {
        // Initialize fields.
        this.lock = new Object();
        // Default limit of 4 packets until start sets another value.
        this.maxQueueSize = 4;
    }

    private void clearQueue()
    {
        Logger.logDebug("warit in stopSendQuery");
        // Holds the same lock as sendNext, so a tick already running finishes before the queue is
        // dropped.
        synchronized (this.lock) {
            Logger.logDebug("in stopSendQuery");
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (this.queue != null) {
                this.queue.clear();
                // A null queue makes later sendNext and enqueue calls return immediately until
                // start runs again.
                this.queue = null;
            }
            Logger.logDebug("out stopSendQuery");
        }
    }

    public void stopSendQuery() {
        clearQueue();
        Logger.logDebug("stopSendQuery");
    }

    /**
     * Starts the timer that sends the queued packets.
     */
    public void start(int queryInterval, int maxQueueSize) {
        this.maxQueueSize = maxQueueSize;

        // Each call makes a new timer; calling start again without stopping leaves the old timer
        // running.
        timer = new Timer();
        queue = new ArrayList<>();

        // First send happens immediately, then one packet every queryInterval ms.
        timer.schedule(new QueryTask(this), 0, queryInterval);
    }

    /**
     * Adds a packet to the queue.
     *
     * @param packet The packet to add.
     */
    public void enqueue(byte[] packet) {
        synchronized (lock) {
            if (queue == null) {
                return;
            }
            // If the queue is too large, clear it
            if (queue.size() >= maxQueueSize) {
                queue.clear();
            }

            queue.add(0, packet);
        }
    }
}
