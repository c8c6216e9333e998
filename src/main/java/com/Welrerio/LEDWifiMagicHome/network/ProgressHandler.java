/*
 * Turns ProgressTracker's messages into listener calls on the thread whose Looper the Handler was
 * created on; if no listener is set, the message is dropped.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final ProgressTracker tracker;

    ProgressHandler(ProgressTracker progressTracker) {
        tracker = progressTracker;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // arg1 holds a percent, and dividing by 100 gives a fraction; for example, 45
                // becomes 0.45.
                double d = message.arg1 / 100.0f;
                if (tracker.listener != null) {
                    tracker.listener.onProgress(tracker, d);
                    return;
                }
                return;
            case 2:
                if (tracker.listener != null) {
                    tracker.listener.onComplete(tracker);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
