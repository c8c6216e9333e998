/*
 * Keeps a current color that a java.util.Timer replaces immediately and then every 2000 ms with a
 * random pick from an 11-entry palette, with ColorChangeTask writing currentColor.
 */
package com.Welrerio.LEDWifiMagicHome.Record;

import android.graphics.Color;

import java.util.Timer;

public class ColorCycler {

    Timer timer;
    int[] palette = new int[] {
            Color.rgb(0xff, 0, 0),
            Color.rgb(0xff, 0, 0x80),
            Color.rgb(0, 0xff, 0),
            Color.rgb(0x80, 0, 0xff),
            Color.rgb(0, 0, 0xff),
            Color.rgb(0, 0x80, 0xff),
            Color.rgb(0, 0xff, 0x80),
            Color.rgb(0xff, 0xff, 0),
            Color.rgb(0, 0xff, 0xff),
            Color.rgb(0xff, 0x80, 0),
            Color.rgb(0xff, 0, 0xff)
    };

    int currentColor = palette[0];

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Cancels any earlier timer first, so repeated starts leave only one task writing
     * currentColor.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new ColorChangeTask(this), 0, 2000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
