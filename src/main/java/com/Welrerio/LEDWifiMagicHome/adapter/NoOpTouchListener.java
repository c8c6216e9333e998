package com.Welrerio.LEDWifiMagicHome.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that swallows all touches on the view it is attached to.
 */
class NoOpTouchListener implements View.OnTouchListener {
    final DeviceExpandableAdapter adapter;

    NoOpTouchListener(DeviceExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    // Consumes every touch so it does not reach the row underneath.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
