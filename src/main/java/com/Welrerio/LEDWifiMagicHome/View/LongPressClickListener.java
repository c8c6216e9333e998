/*
 * Starts a Timer whose task posts message 0 to the button's handler every 100 ms.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * On a long press, steps the button's listener every 100 ms until the finger lifts.
 */
class LongPressClickListener implements View.OnLongClickListener {
    final LongPressImageButtom button;

    LongPressClickListener(LongPressImageButtom button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        // Cancels any timer still running, so a repeated long press never leaves two of them.
        if (button.pressTimer != null) button.pressTimer.cancel();
        button.pressTimer = new Timer();
        button.pressTimer.schedule(new TimerTask() {
            public void run() {
                // The timer runs on its own thread, so the step goes through the handler.
                button.handler.sendEmptyMessage(0);
            }
        }, 0, 100);
        // Returning true consumes the long press.
        return true;
    }
}
