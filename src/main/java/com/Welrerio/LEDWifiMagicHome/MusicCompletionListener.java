/*
 * When a track finishes, moves the music fragment on to the next playlist entry, wrapping to the
 * first entry after the last.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.media.MediaPlayer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicFragment fragment;

    MusicCompletionListener(MusicFragment musicFragment) {
        this.fragment = musicFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.playNext();
    }
}
