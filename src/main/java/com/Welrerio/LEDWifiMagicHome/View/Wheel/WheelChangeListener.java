package com.Welrerio.LEDWifiMagicHome.View.Wheel;

/**
 * Told when a WheelView starts moving and when it has come to rest on a row.
 */
public interface WheelChangeListener {
    void onScrollingStarted(WheelView wheel);
    /**
     * Called once the drum rests exactly on a row, so getCurrentItem then gives the chosen row.
     */
    void onScrollingFinished(WheelView wheel);
}
