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
        int maxRange = cycler.palette.length;
        Random rand = new Random();
        // nextInt has an exclusive bound, so every palette entry can be chosen.
        int index = rand.nextInt(maxRange);
        cycler.currentColor = cycler.palette[index];
    }
}
