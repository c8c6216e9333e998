/*
 * Forwards slider changes to the owning CctPickerPopup2 by calling onCoolChanged on every user
 * drag step and once more when the touch ends.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class BrightnessTrackListener implements SeekBar.OnSeekBarChangeListener {
    final CctPickerPopup2 brightnessOwner;

    BrightnessTrackListener(CctPickerPopup2 brightnessOwner) {
        this.brightnessOwner = brightnessOwner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false, so it does not reach onCoolChanged.
        if (fromUser) {
            this.brightnessOwner.onCoolChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.brightnessOwner.onCoolChanged();
    }
}
