/*
 * Takes the colour picked in the HSV picker, stores it as the fragment's scene mode and applies
 * that scene at once.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.HSVColorFish;

class HueColorChangeListener implements HSVColorFish.ColorFishListener {
    final FishbowlSceneFragment fragment;

    HueColorChangeListener(FishbowlSceneFragment fishbowlSceneFragment) {
        this.fragment = fishbowlSceneFragment;
    }

    @Override
    public void onColorSelected(Integer color) {
        // Storing it first lets the brightness bar reapply this same scene later.
        this.fragment.sceneMode = color;
        this.fragment.applyScene(color);
    }
}
