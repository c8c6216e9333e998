/*
 * Click listener that opens the brightness popup of its RgbWheelFragment on every tap.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class FishbowlClickListener implements View.OnClickListener {
    final RgbWheelFragment fragment;

    FishbowlClickListener(RgbWheelFragment rgbWheelFragment) {
        this.fragment = rgbWheelFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showBrightnessPopup();
    }
}
