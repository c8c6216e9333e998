package com.Welrerio.LEDWifiMagicHome;

import java.util.Random;
import java.util.TimerTask;

class RandomColorTask extends TimerTask {

    final MusicFragment owner;

    RandomColorTask(MusicFragment musicFragment) {
        this.owner = musicFragment;
    }

    @Override
    public void run() {
        int length = this.owner.palette.length - 1;
        // nextInt(length - 1) never picks the last palette entry, and a palette of one entry makes
        // the bound 0, which throws.
        int index = new Random().nextInt(length);
        this.owner.lastLevel = this.owner.palette[index];
        // Records the playback position on each tick.
        this.owner.position = this.owner.mediaPlayer.getCurrentPosition();
    }
}
