package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.HSVBrightnessWheel;

/**
 * Turns the wheel angle into a level and sends it to the warm-white fragment.
 */
class HSVWheelListener implements HSVBrightnessWheel.BrightnessListener {
    final WarmWhiteFragment fragment;

    HSVWheelListener(WarmWhiteFragment f) {
        this.fragment = f;
    }

    // Angles above 180 mirror back down, so the level runs 0..1..0 around the wheel
    @Override
    public void onAngleSelected(int angle) {
        float value = angle > 180 ? (float) (180 - (angle - 180)) : (float) angle;
        value /= 180.0f;
        // The final selection sends remotely only; local updates go out while the wheel moves.
        if (this.fragment.isRemoteControl) {
            this.fragment.sendWarmValue(value);
            this.fragment.sendCoolValue(value);
        }
    }

    @Override
    public void onAngleChanged(int angle) {
        float value = angle > 180 ? (float) (180 - (angle - 180)) : (float) angle;
        value /= 180.0f;
        this.fragment.updatePreview(value);
        // While dragging, the preview always follows; the value is sent only in local mode.
        if (!this.fragment.isRemoteControl) {
            this.fragment.sendWarmValue(value);
        }
    }
}
