/*
 * Shows a luminance bar's value in its label.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Writes a luminance bar's progress as a percentage into its label.
 */
class LuminanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView label;

    LuminanceSeekListener(TextView label) {
        this.label = label;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Writes the raw progress, for example 37 as "37%", with no scaling to the bar's maximum.
        label.setText(progress + "%");
    }

    /**
     * The start and stop handlers stay empty; the interface requires them.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
