/*
 * Seek bar listener for BrightnessPickerPopup that refreshes its label as the user drags.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BrightnessPickerPopup owner;

    BrightnessSeekListener(BrightnessPickerPopup p) {
        owner = p;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code does not refresh the label; onStopTrackingTouch refreshes it once
        // more when a drag ends.
        if (fromUser)
            owner.updateLabel();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.updateLabel();
    }
}
