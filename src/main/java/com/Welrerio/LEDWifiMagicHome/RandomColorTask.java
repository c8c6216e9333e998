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
        int length = this.owner.palette.length;
        // nextInt has an exclusive bound, so every palette entry can be chosen.
        int index = new Random().nextInt(length);
        this.owner.lastLevel = this.owner.palette[index];
        // Records the playback position on each tick.
        this.owner.position = this.owner.mediaPlayer.getCurrentPosition();
    }
}
