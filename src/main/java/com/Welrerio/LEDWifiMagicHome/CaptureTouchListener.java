package com.Welrerio.LEDWifiMagicHome;

import android.view.MotionEvent;
import android.view.View;

/**
 * Capture button of the camera screen: in manual mode colours are sent only while it is held.
 */
class CaptureTouchListener implements View.OnTouchListener {
    final CameraColorFragment owner;

    CaptureTouchListener(CameraColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // ACTION_CANCEL also ends manual mode, so it does not stay on when the gesture is taken
        // away.
        if (action == MotionEvent.ACTION_DOWN)
            owner.manualMode = true;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            owner.manualMode = false;
        // Returning false leaves the button's own touch handling in place.
        return false;
    }
}
