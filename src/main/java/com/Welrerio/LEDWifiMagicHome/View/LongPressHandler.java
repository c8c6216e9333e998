package com.Welrerio.LEDWifiMagicHome.View;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings a long press to the main thread: message 1 is the release, any other a repeat step.
 */
class LongPressHandler extends Handler {
    final LongPressImageButtom button;

    LongPressHandler(LongPressImageButtom button) {
        // Bound to the main looper, so the listener runs on the UI thread even though steps come
        // from the Timer thread.
        super(Looper.getMainLooper());
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped while no listener is set.
        if (button.listener == null) return;
        if (msg.what == 1) button.listener.onLongPressEnded(button);
        else button.listener.onLongPressStarted(button);
    }
}
