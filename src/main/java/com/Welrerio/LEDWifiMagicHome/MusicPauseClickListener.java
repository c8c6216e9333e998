/*
 * Pause button: pauses the fragment's MediaPlayer, turns off its Visualizer so capture stops while
 * paused, and then refreshes the controls.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class MusicPauseClickListener implements View.OnClickListener {
        final MusicFragment owner;

        MusicPauseClickListener(MusicFragment musicfragment) {
            owner = musicfragment;

        }

        @Override
        public void onClick(View view) {
            owner.mediaPlayer.pause();
            owner.visualizer.setEnabled(false);
            owner.updatePlayUi();
        }
    }
