/*
 * Feeds seek bar moves into the fishbowl scene fragment: while a scene mode is set, it stores the
 * new brightness, shows it as text and reapplies the current scene.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FishbowlSceneFragment fragment;

    BrightnessSeekListener(FishbowlSceneFragment fishbowlSceneFragment) {
        this.fragment = fishbowlSceneFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While sceneMode is 0 the move is ignored, so nothing is stored, shown or resent to the
        // device.
        if (this.fragment.sceneMode != 0) {
            this.fragment.brightness = progress;
            this.fragment.lightValueText.setText(String.valueOf(progress));
            this.fragment.applyScene(this.fragment.sceneMode);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
