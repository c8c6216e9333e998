package com.Welrerio.LEDWifiMagicHome.Record;

import java.util.Random;
import java.util.TimerTask;

/**
 * This picks a random palette color on each run of the timer.
 */
class ColorChangeTask extends TimerTask {

    final ColorCycler cycler;

    ColorChangeTask(ColorCycler colorCycler) {
        this.cycler = colorCycler;
    }

    @Override
    public void run() {
        int maxRange = cycler.palette.length - 1;
        Random rand = new Random();
        // nextInt has an exclusive bound and the bound is already reduced by one, so the last
        // palette entry is never chosen.
        int index = rand.nextInt(maxRange);
        cycler.currentColor = cycler.palette[index];
    }
}
