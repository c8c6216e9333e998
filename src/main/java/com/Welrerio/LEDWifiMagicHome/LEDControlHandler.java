/*
 * Handler that reads a scroll position from each message's arg1 and passes it to the activity,
 * which updates its arrow visibility from it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Message;

class LEDControlHandler extends Handler {
    private final LEDControlTabFragmentActivityBase activity;

    LEDControlHandler(LEDControlTabFragmentActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollX = msg.arg1;
        activity.updateArrowVisibility(scrollX);
    }
}
