/*
 * Forwards warm slider changes to the owning CctPickerPopup2 by calling onWarmChanged on every
 * user drag step and once more when the touch ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class BrightnessSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    final CctPickerPopup2 brightnessOwner;

    BrightnessSeekListener2(CctPickerPopup2 brightnessOwner) {
        this.brightnessOwner = brightnessOwner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and is skipped.
        if (fromUser) {
            this.brightnessOwner.onWarmChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.brightnessOwner.onWarmChanged();
    }
}
